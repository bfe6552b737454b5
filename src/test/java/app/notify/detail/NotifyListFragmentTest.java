package app.notify.detail;

import static com.th.hotjob.TestDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.th.hotjob.R;
import com.th.hotjob.core.storage.Storage;
import com.th.hotjob.ui.main.profile.view.NotifyActivity;

import app.storage.PrefsManager;
import app.user.model.User;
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

/** The stored notifications in NotifyActivity, and a notification's detail from the server. */
@RunWith(RobolectricTestRunner.class)
public class NotifyListFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsManager prefs = Storage.getLocalData(app);
    private BackendServer server;
    private NotifyActivity activity;

    @Before
    public void setUp() {
        // Each test gets its own backend server, which the app uses for its requests; tearDown
        // stops it.
        server = BackendServer.start().useAsBackend();
        User user = new User();
        user.id = "u1";
        user.phone = "0812345678";
        user.language = "th";
        user.timestamp = 1L;
        prefs.saveUser(user);
        // Two stored notifications, one unread and one read, with different dates so the list
        // order can be checked.
        prefs.saveNotifyList(new ArrayList<>(Arrays.asList(
                new Notify(1, "Welcome to HotJob", false, "2024-05-01 09:00:00"),
                new Notify(2, "Hiring fair", true, "2024-05-03 10:30:00"))));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The fragment in the R.id.fragment container, so it changes as the list and the detail
     * replace each other.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** Taps the list's row for the given title and returns the detail's visit count once it shows. */
    private String openDetail(String title) throws InterruptedException {
        tap(title);
        // Both checks are needed, because the detail fragment can be in place before its view is
        // created.
        waitFor(() -> shown() instanceof NotifyDetailFragment && shown().getView() != null);
        View detail = shown().getView();
        assertEquals(title, ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        return ((TextView) detail.findViewById(R.id.text_visit)).getText().toString();
    }

    private void tap(String title) {
        // Rows are looked up in whichever fragment is shown, so this only works while the list is
        // on screen.
        RecyclerView list = shown().getView().findViewById(R.id.recyclerView);
        // A RecyclerView adds no child rows until it is measured and laid out, and without rows
        // there would be nothing to tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.text_name);
            // Every row whose title matches is clicked; if none matches, nothing happens.
            if (name.getText().toString().equals(title)) {
                list.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void unreadRowsAreMarkedAndARowShowsItsDetailFromTheServer() throws Exception {
        ActivityController<NotifyActivity> controller = Robolectric.buildActivity(NotifyActivity.class).setup();
        activity = controller.get();
        RecyclerView list = shown().getView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Newest first: the read "Hiring fair", then the unread "Welcome to HotJob" in bold primary colour.
        TextView read = list.getChildAt(0).findViewById(R.id.text_name);
        TextView unread = list.getChildAt(1).findViewById(R.id.text_name);
        assertEquals("Hiring fair", read.getText().toString());
        assertEquals(Typeface.DEFAULT, read.getTypeface());
        assertEquals(Typeface.DEFAULT_BOLD, unread.getTypeface());
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimary), unread.getCurrentTextColor());
        // The stored "2024-05-03 10:30:00" is shown as "03/05/2024 10:30": day/month/year with the
        // seconds dropped.
        assertEquals("03/05/2024 10:30", ((TextView) list.getChildAt(0).findViewById(R.id.text_date)).getText().toString());

        // The unread row is counted as opened on the server (api_getCountNoti), then its detail is shown
        // (api_getDetailNoti) with the Android opens in the visit total, and the row is stored as read.
        assertEquals("1", openDetail("Welcome to HotJob"));
        View detail = shown().getView();
        assertEquals("Find jobs near you on the map, or post your own.",
                ((TextView) detail.findViewById(R.id.text_description)).getText().toString());
        assertEquals("01/05/2024 09:00", ((TextView) detail.findViewById(R.id.text_date)).getText().toString());
        // "Hiring fair" was already read, so once the other row is opened every stored entry is
        // read.
        for (Notify notify : prefs.getNotifyList()) {
            assertTrue(notify.isRead);
        }

        // Recreated (e.g. rotated), the screen keeps the detail; back returns to the list; a read row is
        // not counted again.
        controller.recreate();
        activity = controller.get();
        assertTrue(shown() instanceof NotifyDetailFragment);
        activity.onBackPressed();
        // Runs the back-stack pop that onBackPressed posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof NotifyListFragment);
        // The count stays at "1" because the row is already read, so it is not counted a second
        // time.
        assertEquals("1", openDetail("Welcome to HotJob"));

        // A reply that is not JSON closes the loading dialog and leaves the list shown.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        NotifyListFragment listFragment = (NotifyListFragment) shown();
        // Requests from here on go to the images/ path, whose reply is not JSON.
        System.setProperty("hotjob.backend", server.baseUrl() + "images/");
        tap("Hiring fair");
        // The dialog shows as soon as the row is tapped, before any reply arrives.
        assertTrue(listFragment.loadingDialog.isShowing());
        waitFor(() -> !listFragment.loadingDialog.isShowing());
        assertTrue(shown() instanceof NotifyListFragment);
    }
}
