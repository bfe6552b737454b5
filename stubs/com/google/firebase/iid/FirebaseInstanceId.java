// Stand-in for Firebase Instance ID (not served by the registry): an id and a push token made once
// per install and kept in the app's SharedPreferences (in memory where no application runs). No
// network: the token is not registered anywhere.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

/**
 * getInstanceId() returns a task that is already complete, holding an id and token made here from
 * random bytes, whereas the real Firebase Instance ID gets its token from the server. The token
 * changes only when the saved preferences are cleared.
 */
public class FirebaseInstanceId {
    private static final String PREFS = "com.google.android.gms.appid";
    private static FirebaseInstanceId instance;

    private final FirebaseApp app;
    private String id;
    private String token;

    private FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseInstanceId getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseInstanceId(app);
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String id = getId();
        final String token = getToken();
        return Tasks.forResult(new InstanceIdResult() {
            @Override public String getId() {
                return id;
            }

            @Override public String getToken() {
                return token;
            }
        });
    }

    public synchronized String getId() {
        load();
        return id;
    }

    public synchronized String getToken() {
        load();
        return token;
    }

    private void load() {
        if (token != null) {
            return;
        }
        Context context = app.getApplicationContext();
        SharedPreferences prefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs != null) {
            id = prefs.getString("id", null);
            token = prefs.getString("token", null);
        }
        if (token == null) {
            id = random(16);
            token = id + ":APA91b" + random(105);
            if (prefs != null) {
                prefs.edit().putString("id", id).putString("token", token).apply();
            }
        }
    }

    private static String random(int bytes) {
        byte[] data = new byte[bytes];
        new SecureRandom().nextBytes(data);
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
