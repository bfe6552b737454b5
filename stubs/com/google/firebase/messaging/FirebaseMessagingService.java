// Stand-in for Firebase Cloud Messaging (not served by the registry): the service an app extends to
// receive pushes. No network delivers any: a sender or a test builds a RemoteMessage and hands it
// to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
