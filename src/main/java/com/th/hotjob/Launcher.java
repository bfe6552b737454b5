/*
 * Shows a splash screen while two independent jobs run. First, it asks Firebase for this
 * installation's messaging token, saves it in local preferences and subscribes to the production
 * topic. Second, after two seconds it reads the saved user to choose the next screen. A user with
 * a non-null timestamp gets their saved language applied and goes to the main screen; anyone else
 * goes to login. It also starts OnClearFromRecentService, and the splash finishes so it does not
 * stay on the back stack.
 */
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
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import app.storage.PrefsManager;
import com.th.hotjob.core.storage.Storage;
import com.th.hotjob.ui.auth.LoginActivity;
import app.user.model.User;
import com.th.hotjob.ui.main.MainActivity;
import com.th.hotjob.ui.main.home.OnClearFromRecentService;

import java.util.Locale;

public final class Launcher extends AppCompatActivity
{
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        
        Task<InstanceIdResult> instanceIdTask = FirebaseInstanceId.getInstance().getInstanceId();
        OnCompleteListener<InstanceIdResult> listener = task -> {
                if (task.isSuccessful())
                {
                    String token = task.getResult().getToken();
                    // Saved under the "fcm_token" preference key so that other screens can read
                    // the token later without asking Firebase again.
                    Storage.getLocalStorage(Launcher.this).preferences.edit().putString("fcm_token", token).apply();
                    
                    FirebaseMessaging.getInstance().subscribeToTopic("Prod_Android");
                }
                else
                {
                    Log.e("HotJob", "getInstanceId failed", task.getException());
                }

            };
        // The listener runs on the main thread. Its result is not awaited by the delayed routing
        // below, so navigation can happen before the token has been stored.
        instanceIdTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);

        startService(new Intent(getBaseContext(), OnClearFromRecentService.class));
        
        // The 2000 ms delay is fixed and does not depend on the token task finishing.
        new Handler().postDelayed(() -> {
            PrefsManager prefsManager = Storage.getLocalStorage(Launcher.this);

            User user = prefsManager.getUser();
            
            // A stored timestamp is what marks a user as signed in. Without one, the user is sent
            // to login.
            if (user.timestamp != null) {
                Activity activity = Launcher.this;
                String language = user.language;
                // The saved language code becomes the process default locale and is pushed into
                // this activity's resource configuration. Setting the layout direction from the
                // locale mirrors the layout for right-to-left languages.
                Locale locale = new Locale(language);
                Locale.setDefault(locale);
                Resources resources = activity.getResources();
                Configuration configuration = resources.getConfiguration();
                configuration.locale = locale;
                configuration.setLayoutDirection(locale);
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                startActivity(new Intent(Launcher.this, MainActivity.class));
            } else {
                startActivity(new Intent(Launcher.this, LoginActivity.class));
            }
            // Finishing after either startActivity means Back from the next screen leaves the app
            // instead of returning here.
            finish();
        }, 2000);
    }
}
