package com.th.hotjob;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import app.storage.PrefsManager;
import com.th.hotjob.ui.auth.LoginActivity;
import app.user.model.User;
import com.th.hotjob.ui.main.MainActivity;
import com.th.hotjob.ui.main.home.OnClearFromRecentService;

import e.c.a.b.d.n.z;
import e.c.a.b.m.g0;
import e.c.b.v.r;

import java.util.Locale;

public final class Launcher extends AppCompatActivity
{
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        
        Task<InstanceIdResult> instanceIdTask = FirebaseInstanceId.a().b();
        OnCompleteListener listener = task -> {
                if (task.p())
                {
                    String token = ((InstanceIdResult) task.l()).a();
                    ((PrefsManager) z.B0(Launcher.this)).preferences.edit().putString("fcm_token", token).apply();
                    
                    FirebaseMessaging instance;
                    synchronized (FirebaseMessaging.class)
                    {
                        instance = FirebaseMessaging.getInstance(FirebaseApp.c());
                    }
                    instance.c.q(new r("Prod_Android"));
                }
                else
                {
                    Log.e("HotJob", "getInstanceId failed", task.k());
                }

            };
        ((g0<InstanceIdResult>) instanceIdTask).c(TaskExecutors.a, listener);

        startService(new Intent(getBaseContext(), OnClearFromRecentService.class));
        
        new Handler().postDelayed(() -> {
            PrefsManager prefsManager = (PrefsManager) z.B0(Launcher.this);

            User user = prefsManager.getUser();
            
            if (user.timestamp != null) {
                Activity mActivity = Launcher.this;
                String language = user.language;
                Locale locale2 = new Locale(language);
                Locale.setDefault(locale2);
                Resources resources = mActivity.getResources();
                Configuration configuration = resources.getConfiguration();
                configuration.locale = locale2;
                configuration.setLayoutDirection(locale2);
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                startActivity(new Intent(Launcher.this, MainActivity.class));
            } else {
                startActivity(new Intent(Launcher.this, LoginActivity.class));
            }
            finish();
        }, 2000);
    }
}
