/*
 * Saves three notifications through the preferences store, reads them back and sorts them with
 * NotifyComparator. The test checks that ids and read flags survive the round trip, that the
 * later-dated entry sorts first, and that the entry with neither id nor date sorts last.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.th.hotjob.core.storage.Storage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import notify.adapter.NotifyComparator;
import notify.model.Notify;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void notifyListKeepsReadFlagsAndSortsNewestFirst() {
        PrefsManager prefs = Storage.getLocalData(context);
        prefs.saveNotifyList(new ArrayList<>(Arrays.asList(
                new Notify(1, "old", true, "2026-01-01"), new Notify(7, "new", false, "2026-02-01"), new Notify(null, "x", false, null))));
        List<Notify> list = prefs.getNotifyList();
        // getNotifyList returns a list the test can sort in place, so its stored order does not
        // matter here.
        list.sort(new NotifyComparator());
        assertEquals(Integer.valueOf(7), list.get(0).id);
        assertFalse(list.get(0).isRead);
        assertEquals(Integer.valueOf(1), list.get(1).id);
        assertEquals(null, list.get(2).id);
    }
}
