package com.th.hotjob;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;

import app.storage.PrefsManager;
import app.user.model.User;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** Setup shared by the job tests that open the app's screens: permissions, a GPS fix, a signed-in user. */
public final class TestDevice {
    private TestDevice() {}

    public static void grantPermissions(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void locate(Application app, boolean gpsOn, double lat, double lng) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // A last known GPS fix is set whether or not the provider is switched on.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    public static void signIn(PrefsManager prefs, String phone, String language) {
        User user = new User();
        user.id = "u1";
        user.phone = phone;
        user.language = language;
        user.timestamp = 1L;
        prefs.saveUser(user);
    }

    /** Idles the main looper until the condition holds, for up to five seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 250 rounds with a 20 ms sleep each, about five seconds in all. idle() runs
        // only what is already due and does not move the clock, so delayed posts do not fire here.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test if the condition still does not hold.
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the screens' background requests finish and their results run, so that none lands in the next test. */
    public static void finishTasks() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Waits until no task is running and none is queued.
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        // Then runs the results those tasks posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
