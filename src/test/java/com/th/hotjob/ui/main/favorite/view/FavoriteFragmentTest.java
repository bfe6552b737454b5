/*
 * Drives the Favourites tab inside MainActivity against the local BackendServer. setUp signs in a
 * user_type 2 user with the "lo" language and, through ApiService, sends api_likesharejob for job
 * ids 1 and 2, so the list starts with two rows. The test opens a row, deletes both rows through
 * the confirm dialog, and checks both the on-screen list and the server's api_favjob count. row
 * lays the RecyclerView out at a fixed size so rows exist as child views, and confirmDialog
 * presses the positive button of the latest dialog and drains the main looper.
 */
package com.th.hotjob.ui.main.favorite.view;

import static com.th.hotjob.TestDevice.waitFor;
import com.th.hotjob.TestDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.th.hotjob.R;
import com.th.hotjob.core.storage.Storage;
import com.th.hotjob.ui.main.MainActivity;
import com.th.hotjob.ui.main.search.view.SearchActivity;
import com.th.hotjob.ui.main.search.view.SearchFragment;

import app.binding.service.ApiService;
import app.jobs.model.Search;
import app.storage.PrefsManager;
import backend.BackendServer;
import java.util.ArrayList;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Favourites tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsManager prefs = Storage.getLocalData(app);
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start().useAsBackend();
        TestDevice.grantPermissions(app);
        TestDevice.locate(app, true, 13.75, 100.5);
        prefs.preferences.edit().putString("fcm_token", "token-1").putInt("user_type", 2).apply();
        TestDevice.signIn(prefs, "0812345678", "lo");
        // Jobs 1 and 2 are marked one request at a time before any activity exists, so the tab's
        // first load finds both; the count of 2 below relies on this.
        for (int id = 1; id <= 2; id++) {
            new ApiService().postRequest(app, "api_likesharejob", new JSONObject().put("id", id).put("type", 1), new ArrayList<>());
        }
    }

    @After
    public void tearDown() throws InterruptedException {
        TestDevice.finishTasks();
        server.stop();
    }

    private int favouritesOnServer() throws Exception {
        String reply = new ApiService().postRequest(app, "api_favjob", new JSONObject(), new ArrayList<>());
        // The count is the length of the reply's "data" array; a reply without that array throws,
        // and the caller treats a throw as not yet true.
        return new JSONObject(reply).getJSONArray("data").length();
    }

    private static View row(RecyclerView list, int position) {
        // An exact 1080x1920 measure and layout makes the RecyclerView create and bind child
        // views, which getChildAt needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // getChildAt indexes the laid-out children, which match adapter positions only while the
        // list is scrolled to the top.
        return list.getChildAt(position);
    }

    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsViewsDeletesAndEmptyStateGoesToSearch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_favorite);
        shadowOf(Looper.getMainLooper()).idle();
        FavoriteFragment fragment = (FavoriteFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The adapter is assigned only after the favourites reply arrives, so the test polls for
        // it before reading the list.
        waitFor(() -> fragment.adapter != null);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        // View opens the job detail and deletes nothing.
        View first = row(list, 0);
        String name = ((TextView) first.findViewById(R.id.text_name)).getText().toString();
        first.findViewById(R.id.btn_view).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("show_detail", detail.getStringExtra("search_type"));
        // The detail extra is the job serialised as JSON, and it decodes to a Search carrying the
        // same name as the row.
        assertEquals(name, new Gson().fromJson(detail.getStringExtra("detail"), Search.class).name);
        assertEquals(2, list.getAdapter().getItemCount());

        // Delete asks, then removes the job from the list and on the server.
        row(list, 0).findViewById(R.id.btn_delete).performClick();
        confirmDialog();
        // The row disappears from the list as soon as the dialog is confirmed, while the
        // server-side removal is polled for separately below.
        assertEquals(1, list.getAdapter().getItemCount());
        waitFor(() -> {
            try {
                return favouritesOnServer() == 1;
            } catch (Exception e) {
                return false;
            }
        });

        // The last delete leaves the empty state, whose button goes to the Search tab.
        row(list, 0).findViewById(R.id.btn_delete).performClick();
        confirmDialog();
        // After the last delete, the no-content layout is shown and the content layout is set to
        // GONE.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.layout_no_content).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.layout_content).getVisibility());
        fragment.getView().findViewById(R.id.btn_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty state's button switches the bottom navigation selection, which in turn swaps
        // the fragment to SearchFragment.
        assertEquals(R.id.navigation_search, nav.getSelectedItemId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof SearchFragment);
    }
}
