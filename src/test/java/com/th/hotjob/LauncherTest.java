/*
 * Drives the splash screen twice under Robolectric. The first run has no saved user, and the
 * second runs after a user is saved. The splash starts its next screen only after a delay, so each
 * run idles the main looper past that delay. Between the runs the preferences keep the token and
 * user the splash reads.
 */
package com.th.hotjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import app.auth.otp.LoginFragment;
import app.storage.PrefsManager;
import app.user.model.User;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.th.hotjob.core.storage.Storage;
import com.th.hotjob.ui.auth.LoginActivity;
import com.th.hotjob.ui.main.MainActivity;
import com.th.hotjob.ui.main.home.OnClearFromRecentService;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds and resumes the Launcher. The null check right after setup shows that navigation is
     * delayed. Idling the looper for 2000 ms then runs the delayed step, after which the splash
     * must be finishing.
     */
    private Launcher splash() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(launcher.isFinishing());
        return launcher;
    }

    /** The splash keeps the push token, subscribes, starts the clean-up service and opens sign-in or main. */
    @Test
    public void splashOpensTheLanguageScreenOrMainInTheUsersLanguage() {
        // Location and storage permissions are granted before the splash starts, so it runs with
        // both held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Launcher launcher = splash();
        PrefsManager prefs = Storage.getLocalData(app);
        // The splash stores the push token from FirebaseInstanceId in the preferences.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), prefs.getFcmToken());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("Prod_Android"));
        assertEquals(OnClearFromRecentService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The intent the splash started is replayed into a real LoginActivity. With no saved user,
        // that screen must show LoginFragment in its fragment container.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof LoginFragment);

        // A saved user with id, language and timestamp sends the second splash run to MainActivity
        // instead of sign-in.
        User user = new User();
        user.id = "7";
        user.language = "km";
        user.timestamp = 1L;
        prefs.saveUser(user);
        launcher = splash();
        assertEquals(MainActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The user's saved language "km" must be applied to the splash's own resource
        // configuration.
        assertEquals("km", launcher.getResources().getConfiguration().locale.getLanguage());
    }
}
