/*
 * Robolectric tests of MainActivity against the local BackendServer cover three cases: a full
 * launch that loads the master lists and switches tabs, a launch with location turned off, and a
 * launch with refused permissions. setUp stores an FCM token and user_type 1 in the shared
 * preferences. Each test then signs in with a language and sets the GPS state through TestDevice
 * before building the activity. tearDown waits on TestDevice.finishTasks before stopping the
 * server, so background work still running against the backend is allowed to end first.
 */
package com.th.hotjob.ui.main;

import static com.th.hotjob.TestDevice.waitFor;
import com.th.hotjob.TestDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.th.hotjob.R;
import com.th.hotjob.core.storage.Storage;
import com.th.hotjob.ui.chat.HistoryChatActivity;
import com.th.hotjob.ui.main.favorite.view.FavoriteFragment;
import com.th.hotjob.ui.main.home.view.HomeFragment;
import com.th.hotjob.ui.main.post.view.PostFragment;
import com.th.hotjob.ui.main.profile.view.ProfileFragment;
import com.th.hotjob.ui.main.search.view.SearchFragment;

import app.storage.PrefsManager;
import backend.BackendServer;
import java.util.ArrayList;
import java.util.Arrays;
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

/** The main activity with a saved user. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These are the same preferences the activity reads, so values written here are what it sees,
     * and its writes can be polled from the test.
     */
    private final PrefsManager prefs = Storage.getLocalData(app);
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start().useAsBackend();
        TestDevice.grantPermissions(app);
        // apply() writes to memory at once, so the values are visible to the activity built later
        // in the same test.
        prefs.preferences.edit().putString("fcm_token", "token-1").putInt("user_type", 1).apply();
    }

    @After
    public void tearDown() throws InterruptedException {
        TestDevice.finishTasks();
        server.stop();
    }

    private void saveUser(String language) {
        // Only the language varies between tests: "th" leaves the post tab enabled, while "lo" is
        // expected to disable it.
        TestDevice.signIn(prefs, "0812345678", language);
    }

    private void gps(boolean on) {
        // Fixed coordinates, with on=false used to start with location turned off.
        TestDevice.locate(app, on, 13.7563, 100.5018);
    }

    @Test
    public void loadsListsSwitchesTabsAndOpensChatHistory() throws Exception {
        saveUser("th");
        gps(true);
        // One stored notification whose flag is false; the profile badge assertion below depends
        // on it.
        prefs.saveNotifyList(new ArrayList<>(Arrays.asList(new Notify(1, "Welcome", false, "2024-05-01 09:00:00"))));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The zone list is saved from the backend's reply on another thread, so the test polls
        // until it is non-empty before checking the other lists.
        waitFor(() -> !prefs.getZoneList().isEmpty());
        assertEquals("Restaurant", prefs.getBusinessList().get(0).name);
        assertFalse(prefs.getEmploymentList().isEmpty());
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.navigation_post).isEnabled());
        // The badge is expected from the notification stored before launch.
        assertTrue(nav.getBadge(R.id.navigation_profile).isVisible());

        // tabs[i] and screens[i] pair each menu item with the fragment class it should show; Home
        // comes last so the loop ends on the starting screen.
        int[] tabs = {R.id.navigation_favorite, R.id.navigation_post, R.id.navigation_search, R.id.navigation_profile, R.id.navigation_home};
        Class<?>[] screens = {FavoriteFragment.class, PostFragment.class, SearchFragment.class, ProfileFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            nav.setSelectedItemId(tabs[i]);
            // Selecting a tab commits a fragment transaction through the main looper, so it must
            // be drained before findFragmentById sees the new fragment.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
            assertEquals(screens[i], shown.getClass());
        }
        // Once the profile tab has been visited, getBadge returns null, so the badge is removed
        // rather than hidden.
        assertEquals(null, nav.getBadge(R.id.navigation_profile));

        // The chat button sits in the action bar's custom view, not in the activity layout.
        activity.getSupportActionBar().getCustomView().findViewById(R.id.btn_chat).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryChatActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void locationOffAsksForSettingsAndPostStaysOffOutsideThai() throws Exception {
        saveUser("lo");
        gps(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // With GPS off, the most recent dialog is the location prompt shown during setup().
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your location settings is set to Off, Please enable location to use this application",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button is expected to open the system location settings screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());

        gps(true);
        // Pausing and resuming after GPS comes back on lets the activity check location again and
        // go on to load the lists.
        controller.pause().resume();
        waitFor(() -> !prefs.getZoneList().isEmpty());
        BottomNavigationView nav = controller.get().findViewById(R.id.nav_view);
        // Under the "lo" language the post tab stays disabled even after loading completes.
        assertFalse(nav.getMenu().findItem(R.id.navigation_post).isEnabled());
    }

    @Test
    public void refusedPermissionsAreAskedOnceAndHomeOpensWithLocationAlone() throws Exception {
        saveUser("th");
        gps(true);
        // Both permissions are denied before launch, so the activity asks for them during setup().
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Object asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertNotNull(asked);
        controller.pause().resume();
        // assertSame with the first request proves resume did not ask a second time.
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
        // No fragment is placed while location is refused.
        assertEquals(null, controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment));

        // Location granted in the settings; storage, never granted, does not hold Home back.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Granting location does not trigger a new request for the still-denied storage
        // permission.
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
        assertEquals(HomeFragment.class, controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment).getClass());
    }
}
