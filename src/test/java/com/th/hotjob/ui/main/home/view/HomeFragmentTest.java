/*
 * Tests HomeFragment's map inside MainActivity against a BackendServer that holds two added jobs
 * near LAT/LNG, alongside the Cook, Cashier and Receptionist jobs the expectations name. The tests
 * cover marker icons and filter switches, a device rotation, and the user-type and rating dialogs
 * shown at launch. pins turns the map's markers into a name-to-icon map through getInfoMarkers,
 * and the tests compare it with expected maps inside waitFor. waitFor and settle both advance the
 * paused main looper's clock and sleep in real time, so delayed main-thread messages and
 * background loading can both progress.
 */
package com.th.hotjob.ui.main.home.view;

import com.th.hotjob.TestDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.th.hotjob.R;
import com.th.hotjob.core.storage.Storage;
import com.th.hotjob.ui.main.MainActivity;
import com.th.hotjob.ui.main.search.view.SearchActivity;

import app.home.adapter.RatingDialogFragment;
import app.notify.detail.UserTypeDialog;
import app.storage.PrefsManager;
import backend.BackendServer;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home map, joined into MainActivity as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * LAT/LNG is the device location, and the camera target is checked against LAT after the
     * my-location button is clicked.
     */
    private static final double LAT = 13.7482, LNG = 100.5159;
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsManager prefs = Storage.getLocalData(app);
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start().useAsBackend();
        // The two added jobs differ in employment_type (1 and 3), and the expected icons below
        // differ with them: pin_green for Waiter and pin_violet for Tutor.
        server.addJob(job("Waiter", 1, 13.7500, 100.5160));
        server.addJob(job("Tutor", 3, 13.7470, 100.5140));
        TestDevice.grantPermissions(app);
        TestDevice.locate(app, true, LAT, LNG);
        // Signs in with no phone and the "th" language; the fcm_token is written afterwards.
        TestDevice.signIn(prefs, null, "th");
        prefs.preferences.edit().putString("fcm_token", "token-1").apply();
    }

    @After
    public void tearDown() throws InterruptedException {
        TestDevice.finishTasks();
        server.stop();
    }

    private static JsonObject job(String name, int employmentType, double lat, double lng) {
        JsonObject job = new JsonObject();
        job.addProperty("name", name);
        job.addProperty("business_type", 1);
        job.addProperty("employment_type", employmentType);
        job.addProperty("wage_min", "9000");
        job.addProperty("wage_max", "11000");
        job.addProperty("lat", lat);
        job.addProperty("lng", lng);
        return job;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms looper time plus a 20 ms sleep, about five seconds, before
        // the final assert fails the test.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the map's delayed camera messages and the redraws they start run out. */
    private static void settle() throws InterruptedException {
        // Idling, sleeping and idling again gives a redraw started from a background result a
        // second pass of looper time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Marker name -> icon resource (0 for a price bitmap). */
    private static Map<String, Integer> pins(HomeFragment home, GoogleMap map) {
        Map<String, Integer> pins = new HashMap<>();
        for (Marker marker : map.getMarkers()) {
            // Keys are job names, so two markers for jobs with the same name collapse into one
            // entry.
            pins.put(home.getInfoMarkers().get(marker).name, marker.getIcon().getResourceId());
        }
        return pins;
    }

    @Test
    public void nearbyJobsBecomePinsThatOpenTheirDetail() throws Exception {
        prefs.preferences.edit().putInt("user_type", 2).apply();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        GoogleMap map = ((SupportMapFragment) home.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
        // All four jobs near the start location are expected, each with its own icon.
        Map<String, Integer> all = Map.of("Cook", R.drawable.pin_fire, "Cashier", R.drawable.pin_orange,
                "Waiter", R.drawable.pin_green, "Tutor", R.drawable.pin_violet);
        waitFor(() -> pins(home, map).equals(all));
        settle(); // the camera's first idle is skipped, the next ones redraw from the cache

        View view = home.requireView();
        ((Switch) view.findViewById(R.id.switch_show_hotjob)).setChecked(true);
        // With the hot-job switch on, only Cook remains; turning it off brings back all four pins.
        waitFor(() -> pins(home, map).equals(Map.of("Cook", R.drawable.pin_fire)));
        ((Switch) view.findViewById(R.id.switch_show_hotjob)).setChecked(false);
        waitFor(() -> pins(home, map).equals(all));
        ((Switch) view.findViewById(R.id.switch_show_price)).setChecked(true);
        // Price mode replaces every icon with a bitmap, so each resource id reads 0.
        waitFor(() -> pins(home, map).equals(Map.of("Cook", 0, "Cashier", 0, "Waiter", 0, "Tutor", 0)));

        // Moving the camera to a different area at zoom 15 is expected to leave Receptionist as
        // the only pin.
        map.dragCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.8621, 100.5144), 15f));
        waitFor(() -> pins(home, map).keySet().equals(Set.of("Receptionist")));
        // With one pin left, get(0) is that Receptionist marker.
        map.clickMarker(map.getMarkers().get(0));
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_info).getVisibility());
        assertEquals("Receptionist", ((TextView) view.findViewById(R.id.text_name)).getText().toString());
        view.findViewById(R.id.btn_detail).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("show_detail", detail.getStringExtra("search_type"));
        // The detail extra is the job's JSON, so the test checks it for the serialised name field.
        assertTrue(detail.getStringExtra("detail").contains("\"name\":\"Receptionist\""));
        map.clickMap(new LatLng(13.86, 100.51));
        // Tapping empty map hides the info panel that the marker click opened.
        assertEquals(View.GONE, view.findViewById(R.id.layout_info).getVisibility());

        view.findViewById(R.id.img_my_location).performClick();
        // The tolerance of 1e-6 degrees allows for floating-point drift in the camera position.
        assertEquals(LAT, map.getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void turningTheDeviceKeepsTheMapGoing() throws Exception {
        prefs.preferences.edit().putInt("user_type", 2).apply();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate destroys the activity and builds a new one, so the fragment and map are looked
        // up on controller.get() afterwards.
        controller.recreate();
        HomeFragment home = (HomeFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment);
        GoogleMap map = ((SupportMapFragment) home.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
        // The rebuilt map must show the same four pins without any user action.
        waitFor(() -> pins(home, map).size() == 4);
    }

    @Test
    public void newThaiUserPicksTypeAndEnoughLaunchesAskForARating() throws Exception {
        // Ten launches and a last prompt four days earlier (4 × 86,400,000 ms) are stored before
        // launch so the rating prompt appears.
        app.getSharedPreferences("APP_RATER", Context.MODE_PRIVATE).edit()
                .putInt("LAUNCHES", 10).putLong("LAST_PROMPT", System.currentTimeMillis() - 4 * 86_400_000L).apply();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        UserTypeDialog dialog = null;
        // Every shown dialog is scanned and the last UserTypeDialog among them is kept.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof UserTypeDialog) dialog = (UserTypeDialog) shown;
        }
        assertNotNull(dialog);
        dialog.findViewById(R.id.layout_find_people).performClick();
        // Choosing find-people stores user type 1, and the post tab becomes enabled.
        assertEquals(1, prefs.getUserType());
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.navigation_post).isEnabled());

        RatingDialogFragment rating = null;
        // The rating prompt is a DialogFragment, so it is found among the activity's fragments
        // rather than among the shown dialogs.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RatingDialogFragment) rating = (RatingDialogFragment) f;
        }
        assertNotNull(rating);
        rating.getDialog().findViewById(R.id.layout_close).performClick();
        // Closing the prompt sets DISABLED in the APP_RATER preferences.
        assertTrue(app.getSharedPreferences("APP_RATER", Context.MODE_PRIVATE).getBoolean("DISABLED", false));
    }
}
