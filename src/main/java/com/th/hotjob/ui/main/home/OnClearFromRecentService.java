package com.th.hotjob.ui.main.home;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

import app.storage.PrefsManager;
import com.th.hotjob.core.storage.Storage;

/**
 * Started by Launcher; when the user swipes the app away from the recent tasks, it clears what the
 * open app leaves behind (the open-app flag and the near-me cache) and stops.
 */
public final class OnClearFromRecentService extends Service
{
    @Override public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId)
    {
        // START_NOT_STICKY: the system does not recreate the service after killing the process.
        return START_NOT_STICKY;
    }

    @Override public void onTaskRemoved(Intent rootIntent)
    {
        PrefsManager prefsManager = Storage.getLocalStorage(this);
        // 0 marks the app as no longer open.
        prefsManager.saveOpenApp(0);
        // Stored as an empty list rather than null.
        prefsManager.saveNearMeList(new ArrayList<>());
        stopSelf();
    }
}
