/*
 * Checks that OnClearFromRecentService, once created and started, resets the open-app value to 0,
 * empties the near-me list and stops itself when onTaskRemoved is called.
 */
package com.th.hotjob.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.jobs.model.Search;
import app.storage.PrefsManager;
import com.th.hotjob.core.storage.Storage;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnClearFromRecentServiceTest {

    /** Swiping the app out of the recent tasks clears the open-app flag and the near-me cache. */
    @Test
    public void removingTheTaskRunsTheCleanUp() {
        PrefsManager prefs = Storage.getLocalData(RuntimeEnvironment.getApplication());
        // Both values start non-default, an open-app value of 1 and a one-item near-me list, so
        // each assertion proves a change.
        prefs.saveOpenApp(1);
        prefs.saveNearMeList(new ArrayList<>(Collections.singletonList(new Search())));

        OnClearFromRecentService service = Robolectric.buildService(OnClearFromRecentService.class)
                .create().startCommand(0, 1).get();
        service.onTaskRemoved(new Intent());

        assertEquals(0, prefs.getOpenApp());
        assertTrue(prefs.getNearMeList().isEmpty());
        // isStoppedBySelf is true only if the service stopped itself during onTaskRemoved.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
