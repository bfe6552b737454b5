/*
 * Drives PostActivity's multi-step form against the local BackendServer: step one, the optional
 * map step, the contact step and the preview, then reads the saved job back through api_listjob
 * and api_detailjob. setUp saves a user and copies the business, employment and zone lists from
 * api_getData into preferences before any activity is built. The helpers act on whichever fragment
 * sits in R.id.fragment (top), and click, select and text drain the main looper so each fragment
 * transaction is committed before the next lookup. The second test starts from a "detail" extra
 * and recreates the activity mid-flow to check that the step, the back stack and an in-flight post
 * survive.
 */
package com.th.hotjob.ui.main.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.service.ApiService;
import app.job.preview.JobPreviewFragment;
import app.job.preview.PostJobFragment;
import app.job.preview.PostJobMapFragment;
import app.job.preview.PostJobStepOneFragment;
import app.user.model.User;
import backend.BackendServer;
import com.th.hotjob.TestDevice;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.th.hotjob.R;
import com.th.hotjob.core.storage.Storage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;
    /**
     * Reassigned after each recreate so that top, view and pickImage act on the live instance
     * rather than the destroyed one.
     */
    private PostActivity activity;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start().useAsBackend();
        User user = new User();
        user.id = "poster";
        user.language = "th";
        Storage.getLocalData(context).saveUser(user);
        // the master lists, stored as MainActivity stores them from api_getData
        JSONObject lists = api("api_getData", new JSONObject()).getJSONObject("data");
        Storage.getLocalData(context).preferences.edit()
                .putString("business_list", lists.getJSONArray("business").toString())
                .putString("employment_list", lists.getJSONArray("employment").toString())
                .putString("zone_list", lists.getJSONArray("zone").toString()).apply();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A new post filled in on step 1 with two images, placed on the map, given a contact and submitted. */
    @Test
    public void newPostIsSubmittedWithItsImages() throws Exception {
        activity = Robolectric.buildActivity(PostActivity.class).setup().get();
        idle();
        assertTrue(top() instanceof PostJobStepOneFragment);

        // a missing required field shows its warning and keeps step 1
        click(R.id.btn_next);
        assertEquals(View.VISIBLE, view(R.id.warning_bu_type).getVisibility());
        assertTrue(top() instanceof PostJobStepOneFragment);

        select(R.id.spinner_bu_type, 2);
        select(R.id.spinner_paid_type, 1);
        select(R.id.spinner_work_station, 1);
        text(R.id.edit_text_position, "Barista");
        text(R.id.edit_text_pay_min, "25000");
        assertEquals("20,000", text(R.id.edit_text_pay_min)); // Full-time is capped at 20,000
        text(R.id.edit_text_work_detail, "Espresso bar");
        pickImage("photo_one.png");
        pickImage("photo_two.png");

        click(R.id.btn_add_location);
        assertTrue(top() instanceof PostJobMapFragment);
        SupportMapFragment map = (SupportMapFragment) top().getChildFragmentManager().findFragmentById(R.id.map);
        // The camera target 13.75/100.5 becomes the job's lat, checked after submission.
        map.getMap().dragCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.75, 100.5), 16f));
        click(R.id.btn_ok);

        // step 1 again, with the location and what was typed before it
        assertTrue(top() instanceof PostJobStepOneFragment);
        assertEquals(View.VISIBLE, view(R.id.layout_map).getVisibility());
        assertEquals("Espresso bar", text(R.id.edit_text_work_detail));
        // Three items: the two picked images plus the add-image cell that pickImage clicks as the
        // last item.
        assertEquals(3, ((RecyclerView) view(R.id.recyclerView)).getAdapter().getItemCount());
        click(R.id.btn_next);

        assertTrue(top() instanceof PostJobFragment);
        text(R.id.edit_text_contact_name, "Nok");
        text(R.id.edit_text_phone, "0812345678");
        click(R.id.btn_next);

        assertTrue(top() instanceof JobPreviewFragment);
        assertEquals("Barista", text(R.id.text_position));
        click(R.id.btn_confirm);
        // Submission runs in the background, and the activity finishing is the signal that it
        // completed.
        waitFor(activity::isFinishing);

        JSONArray mine = api("api_listjob", new JSONObject()).getJSONArray("data");
        // Exactly one job exists for the user, so the submit sent a single post.
        assertEquals(1, mine.length());
        JSONObject job = api("api_detailjob", new JSONObject().put("id", mine.getJSONObject(0).getInt("id"))).getJSONObject("data");
        assertEquals("Barista", job.getString("name"));
        assertEquals(2, job.getInt("business_type"));
        // The capped wage is stored as "20000", without the thousands separator shown in the
        // field.
        assertEquals("20000", job.getString("wage_min"));
        assertEquals(13.75, job.getDouble("lat"), 1e-6);
        assertEquals("Espresso bar", job.getString("detail"));
        assertEquals("Nok", job.getString("contact_name"));
        assertEquals(2, job.getJSONArray("images").length());
    }

    /** A post opened filled in, as duplicate opens it: a short image name is taken, a rotation keeps the step, a post running through one lands. */
    @Test
    public void editedPostKeepsItsStepAndItsPostThroughRotations() throws Exception {
        // The "detail" extra pre-fills the form as an existing post would; id 0 and a contact_tel
        // with a trailing space are the given values.
        JSONObject detail = new JSONObject().put("id", 0).put("business_type", 1).put("name", "Cook")
                .put("employment_type", 1).put("wage_min", "12000").put("wage_max", "15000").put("lat", 13.75)
                .put("lng", 100.5).put("zone_id", 1).put("contact_name", "Nok").put("contact_tel", "0812345678 ");
        ActivityController<PostActivity> controller = Robolectric.buildActivity(PostActivity.class,
                new Intent(context, PostActivity.class).putExtra("detail", detail.toString())).setup();
        activity = controller.get();
        idle();
        pickImage("ab.png"); // shorter than the three characters createTempFile asks of a prefix
        // Two items: the one picked image plus the add-image cell.
        assertEquals(2, ((RecyclerView) view(R.id.recyclerView)).getAdapter().getItemCount());
        click(R.id.btn_next);

        // The activity is recreated while on the contact step to test that the step survives.
        controller.recreate();
        activity = controller.get();
        idle();
        assertTrue(top() instanceof PostJobFragment);
        // Two back-stack entries put the contact step at page 2 of 2, as the title below also
        // shows.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(context.getString(R.string.title_contact) + " (2/2)",
                ((TextView) activity.getSupportActionBar().getCustomView()).getText().toString());
        assertEquals("Nok", text(R.id.edit_text_contact_name));
        click(R.id.btn_next);

        // the server holds the post's answer until the device has turned
        synchronized (server) {
            // The confirm click and the recreate both run while the test holds the server's
            // monitor.
            view(R.id.btn_confirm).performClick();
            controller.recreate();
            activity = controller.get();
        }
        // Once the lock is released, finishTasks waits for the pending post to complete.
        TestDevice.finishTasks();
        // The rebuilt activity shows the preview, and the job below proves the post started before
        // the rotation reached the server.
        assertTrue(top() instanceof JobPreviewFragment);
        JSONArray mine = api("api_listjob", new JSONObject()).getJSONArray("data");
        assertEquals(1, mine.length());
        JSONObject job = api("api_detailjob", new JSONObject().put("id", mine.getJSONObject(0).getInt("id"))).getJSONObject("data");
        // Only the one image picked in this test is saved.
        assertEquals(1, job.getJSONArray("images").length());
    }

    /** The user picks a small image file through the picker that step 1 starts with request 2001. */
    private void pickImage(String name) throws Exception {
        RecyclerView grid = (RecyclerView) view(R.id.recyclerView);
        // The add-image button is in the grid's last item, so its position is the item count minus
        // one.
        int last = grid.getAdapter().getItemCount() - 1;
        grid.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.btn_add_image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The click must start a picker for result with ACTION_PICK; its intent is reused to
        // deliver the result.
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4x4 PNG is enough to give the activity a real image file to read.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is delivered as RESULT_OK with a file Uri, as a picker would return it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    private JSONObject api(String endpoint, JSONObject data) throws Exception {
        // postRequest returns the raw response body, which is parsed here; a non-JSON reply
        // throws.
        return new JSONObject(new ApiService().postRequest(context, endpoint, data, new ArrayList<>()));
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private View view(int id) {
        return top().requireView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private void select(int id, int position) {
        ((Spinner) view(id)).setSelection(position);
        idle();
    }

    private void text(int id, String value) {
        ((EditText) view(id)).setText(value);
        idle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** AsyncTasks run on a real background thread: idle the main looper until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 100 times, sleeping 50 ms and then draining the looper each time, about
        // five seconds in all before the assert fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
