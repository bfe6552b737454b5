/*
 * Exercises the push service with a resumed MainActivity, then again after the activity is paused.
 * Each push is built from data the backend server returns when a notification is added. Every push
 * must be stored unread in the notification list. Setup signs a user in and seeds the token and
 * user type in the preferences. Teardown drains background work before it stops the server.
 */
package com.th.hotjob.firebase;

import com.th.hotjob.TestDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.th.hotjob.Launcher;
import com.th.hotjob.R;
import com.th.hotjob.core.storage.Storage;
import com.th.hotjob.ui.main.MainActivity;

import app.notify.detail.ConfirmDialog;
import app.storage.PrefsManager;
import backend.BackendServer;
import java.util.List;
import notify.model.Notify;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A push while the app is open reaches FcmReceiver; while it is closed it becomes a notification. */
@RunWith(RobolectricTestRunner.class)
public class FBMessagingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsManager prefs = Storage.getLocalData(app);
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start().useAsBackend();
        TestDevice.grantPermissions(app);
        // A fixed GPS fix with GPS enabled lets screens that ask for a location get one without
        // waiting.
        TestDevice.locate(app, true, 13.7563, 100.5018);
        TestDevice.signIn(prefs, null, "th");
        // The token and user_type are written straight into the underlying SharedPreferences. The
        // token matches the sender used in push().
        prefs.preferences.edit().putString("fcm_token", "token-1").putInt("user_type", 1).apply();
    }

    @After
    public void tearDown() throws InterruptedException {
        // Pending background requests and their main-thread results finish while the server is
        // still up, so none of them carries into the next test.
        TestDevice.finishTasks();
        server.stop();
    }

    /**
     * The message data is the map that server.addNotification returns for the given title and
     * body.
     */
    private RemoteMessage push(String title, String body) {
        return new RemoteMessage.Builder("token-1").setData(server.addNotification(title, body)).build();
    }

    @Test
    public void typeOnePushIsListedAndReachesTheOpenAppElseANotification() {
        // setup() leaves MainActivity resumed, which counts as the app being open.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        FBMessagingService service = Robolectric.setupService(FBMessagingService.class);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(push("Interview", "Come on Monday"));
        // Idling runs the work that the service posted to the main thread before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notify> list = prefs.getNotifyList();
        assertEquals("Interview", list.get(0).title);
        assertFalse(list.get(0).isRead);
        BottomNavigationView nav = main.get().findViewById(R.id.nav_view);
        // An unread notification raises a visible badge on the profile tab.
        assertTrue(nav.getBadge(R.id.navigation_profile).isVisible());
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("Come on Monday", ((TextView) dialog.findViewById(R.id.text_massage)).getText().toString());
        // While the app is open, the push is shown as a ConfirmDialog with its body, and no system
        // notification is posted.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // Once MainActivity is paused, the next push must become a system notification. The list
        // still grows to two entries.
        main.pause();
        service.onMessageReceived(push("Fair", "Saturday at the city hall"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, prefs.getNotifyList().size());
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Fair", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The content intent can hold a stack of intents. The last one is the activity brought to
        // the top, which must be Launcher carrying the notification as JSON under "fcm_model".
        Intent[] opened = shadowOf(posted.contentIntent).getSavedIntents();
        Intent launcher = opened[opened.length - 1];
        assertEquals(Launcher.class.getName(), launcher.getComponent().getClassName());
        assertTrue(launcher.getStringExtra("fcm_model").contains("\"title\":\"Fair\""));
    }
}
