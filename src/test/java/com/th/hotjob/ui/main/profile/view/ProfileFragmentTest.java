/*
 * Robolectric test of the Profile tab inside MainActivity, using a local BackendServer and granted
 * permissions. The device also has a location, a stored FCM token and user type 2, and a user is
 * signed in with phone 0812345678 and language th. The one test checks the shown phone and version
 * and switches the user type, watching the Post tab follow. It then opens the notifications from
 * the home item and changes the language, which restarts the app.
 */
package com.th.hotjob.ui.main.profile.view;

import com.th.hotjob.TestDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.th.hotjob.Launcher;
import com.th.hotjob.R;
import com.th.hotjob.core.storage.Storage;
import com.th.hotjob.ui.main.MainActivity;

import app.notify.detail.UserTypeDialog;
import app.storage.PrefsManager;
import backend.BackendServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Profile tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read after each step to see what the screen stored.
     */
    private final PrefsManager prefs = Storage.getLocalData(app);
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start().useAsBackend();
        TestDevice.grantPermissions(app);
        TestDevice.locate(app, true, 13.75, 100.5);
        // User type 2 makes the row show find_job and leaves the Post tab disabled at first.
        prefs.preferences.edit().putString("fcm_token", "token-1").putInt("user_type", 2).apply();
        // The phone and language given here are what the tab shows: the phone text, and the tick
        // on the first language.
        TestDevice.signIn(prefs, "0812345678", "th");
    }

    @After
    public void tearDown() throws InterruptedException {
        // Background tasks are finished before the server they call is stopped.
        TestDevice.finishTasks();
        server.stop();
    }

    @Test
    public void showsPhoneAndVersionChangesUserTypeOpensNotificationsAndChangesLanguage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_profile);
        // Idling runs the tab switch, so the Profile fragment's view exists.
        shadowOf(Looper.getMainLooper()).idle();
        // R.id.fragment hosts the selected tab's fragment.
        View view = activity.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
        assertEquals("0812345678", ((TextView) view.findViewById(R.id.text_phone)).getText().toString());
        assertEquals("Version 1.0", ((TextView) view.findViewById(R.id.text_version)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.img_select1).getVisibility());

        // The user-type row (Thai only) stores the chosen type and the Post tab follows it.
        TextView userType = view.findViewById(R.id.text_user_type);
        assertEquals(activity.getString(R.string.find_job), userType.getText().toString());
        assertTrue(!nav.getMenu().findItem(R.id.navigation_post).isEnabled());
        userType.performClick();
        UserTypeDialog dialog = (UserTypeDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.layout_find_people).performClick();
        // Choosing find people stores user type 1, and that type enables the Post tab.
        assertEquals(1, prefs.getUserType());
        assertEquals(activity.getString(R.string.find_people), userType.getText().toString());
        assertTrue(nav.getMenu().findItem(R.id.navigation_post).isEnabled());

        // The bell opens the notifications.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(NotifyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A language change asks, saves the language and restarts from the Launcher.
        view.findViewById(R.id.language2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the saving and the restart queued by the confirmed change.
        shadowOf(Looper.getMainLooper()).idle();
        // language2 stands for lo.
        assertEquals("lo", prefs.getUser().language);
        assertEquals(Launcher.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The restart also finishes MainActivity.
        assertTrue(activity.isFinishing());
    }
}
