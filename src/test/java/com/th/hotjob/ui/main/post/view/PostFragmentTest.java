/*
 * Robolectric tests of PostFragment, the list of the signed-in user's own job posts, run against a
 * local BackendServer that the app's requests go to. setUp saves a user with id poster and fetches
 * the master lists with api_getData. It stores those lists in the preferences, then adds two jobs
 * for that user and keeps their ids in cook and waiter. Each test attaches a new PostFragment to a
 * bare FragmentActivity, reaches rows through row() and polls with waitFor for answers that arrive
 * off the main thread. opened() and detail() read the PostActivity intents that edit and duplicate
 * start.
 */
package com.th.hotjob.ui.main.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.service.ApiService;
import app.job.model.PostJobList;
import app.jobs.model.JobDetail;
import app.user.model.User;
import backend.BackendServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.th.hotjob.R;
import com.th.hotjob.core.storage.Storage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private FragmentActivity activity;
    private PostFragment fragment;
    /**
     * Ids that server.addJob returned for the two posts; the tests match them against the ids in
     * intents and in api_listjob answers.
     */
    private int cook;
    private int waiter;

    @Before
    public void setUp() throws Exception {
        // useAsBackend points the app's requests at this server; the second test points them
        // elsewhere and then calls it again to restore them.
        server = BackendServer.start().useAsBackend();
        User user = new User();
        // The id matches the user_id that job() gives both posts, so both count as this user's
        // posts.
        user.id = "poster";
        user.language = "th";
        Storage.getLocalData(context).saveUser(user);
        // the master lists, stored as MainActivity stores them from api_getData
        JSONObject lists = new JSONObject(new ApiService().postRequest(context, "api_getData", new JSONObject(), new ArrayList<>())).getJSONObject("data");
        // The lists are written before any fragment is created; apply() makes them visible in
        // memory at once, although the disk write may come later.
        Storage.getLocalData(context).preferences.edit()
                .putString("business_list", lists.getJSONArray("business").toString())
                .putString("employment_list", lists.getJSONArray("employment").toString())
                .putString("zone_list", lists.getJSONArray("zone").toString()).apply();
        // Cook is added first and Waiter second; the tests expect Waiter at row 0 and Cook at row
        // 1, the reverse of the order they were added.
        cook = server.addJob(job("Cook"));
        waiter = server.addJob(job("Waiter"));
    }

    @After
    public void tearDown() {
        // Stopped after each test, so each test's setUp starts its own server.
        server.stop();
    }

    /** The user's posts with their status; view, edit and duplicate open their screens; delete asks for a remark. */
    @Test
    public void myPostsAreListedEditedCopiedAndDeleted() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new PostFragment();
        // commitNow attaches the fragment synchronously, so requireView on the next line already
        // has the view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        // The adapter is only expected once the posts have loaded in the background.
        waitFor(() -> list.getAdapter() != null);
        // Idling lays out the rows; row() reads view holders, which are null before layout.
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Waiter", ((TextView) row(0).findViewById(R.id.text_name)).getText().toString());
        ImageView status = row(0).findViewById(R.id.img_status);
        // getCreatedFromResId tells which drawable resource the status image was built from.
        assertEquals(R.drawable.status_online, shadowOf(status.getDrawable()).getCreatedFromResId());

        // view opens the post's detail in the search screens
        row(0).findViewById(R.id.btn_view).performClick();
        assertEquals("show_detail", shadowOf(activity).getNextStartedActivity().getStringExtra("search_type"));

        // edit keeps the id, duplicate sends id 0; PostActivity opens on step 1 with the post's values
        row(1).findViewById(R.id.btn_edit).performClick();
        // Edit waits for the post's detail before starting PostActivity, and opened() waits for
        // that start; the detail in the intent keeps Cook's id.
        assertEquals(cook, (int) detail(opened()).id);
        row(1).findViewById(R.id.btn_duplicate).performClick();
        Intent copy = opened();
        assertEquals(0, (int) detail(copy).id);
        // Starting PostActivity with the duplicate's intent checks that the copied values are
        // filled into the form.
        PostActivity wizard = Robolectric.buildActivity(PostActivity.class, copy).setup().get();
        idle();
        assertEquals("Cook", ((EditText) wizard.findViewById(R.id.edit_text_position)).getText().toString());

        // delete: an empty remark is refused, a remark asks to confirm and removes the post
        row(0).findViewById(R.id.btn_delete).performClick();
        // The delete button opens the remark dialog, which is the latest dialog shown.
        Dialog remark = ShadowDialog.getLatestDialog();
        remark.findViewById(R.id.layout_confirm).performClick();
        // Confirming with an empty remark only shows the hint toast and the post stays, so it is
        // deleted again below.
        assertEquals(context.getString(R.string.hint_remark_delete), ShadowToast.getTextOfLatestToast());
        row(0).findViewById(R.id.btn_delete).performClick();
        // The second click opens a new dialog, so the reference is fetched again.
        remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.edit_text_remark)).setText("Position filled");
        // A filled remark leads on to a confirmation AlertDialog, whose positive button does the
        // delete.
        remark.findViewById(R.id.layout_confirm).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The row leaves the adapter: 2 posts minus the deleted Waiter gives 1.
        assertEquals(1, list.getAdapter().getItemCount());
        // The server's list may change later than the screen, so it is polled.
        waitFor(() -> myPosts().length() == 1);
        // Cook remains, since the deleted row 0 was Waiter.
        assertEquals(cook, myPosts().getJSONObject(0).getInt("id"));
    }

    /** The posts on failing input: a post listed without its minimum wage, and an edit answered with no JSON. */
    @Test
    public void aPostWithoutAWageAndAFailedEditAreHandled() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new PostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        // The JSON leaves out wage_min, so Gson leaves that field unset.
        PostJobList post = new Gson().fromJson("{\"id\":" + cook + ",\"status\":1,\"name\":\"Cook\",\"wage_max\":\"15000\"}", PostJobList.class);
        // showJobList replaces the loaded posts with this single post.
        PostFragment.showJobList(fragment, new ArrayList<>(List.of(post)));
        idle();
        // A missing minimum wage shows as 0.
        assertEquals("0", ((TextView) row(0).findViewById(R.id.text_pay_min)).getText().toString());
        // The maximum is grouped by thousands, 15000 to 15,000, after a spaced dash and before the
        // baht sign.
        assertEquals("  -  15,000\u0e3f", ((TextView) row(0).findViewById(R.id.text_pay_max)).getText().toString());

        // an empty error page instead of the detail's JSON
        System.setProperty("hotjob.backend", server.baseUrl() + "images/");
        // With the backend set to the images path, api_detailjob gets a page that is not JSON.
        row(0).findViewById(R.id.btn_edit).performClick();
        // The loading dialog closing marks that the failed request has been handled.
        waitFor(() -> !fragment.loadingDialog.isShowing());
        // Requests go back to the server before the asserts run.
        server.useAsBackend();
        // No PostActivity is started for a detail that could not be read.
        assertNull(shadowOf(activity).getNextStartedActivity());

        JobDetail noImages = new Gson().fromJson("{\"id\":" + cook + ",\"images\":null}", JobDetail.class);
        // A JobDetail whose images is null can be stored in and found in a HashSet, so its
        // hashCode and equals cope with null images.
        assertTrue(new HashSet<>(List.of(noImages)).contains(noImages));
    }

    /**
     * Body for server.addJob: a post by the user poster, with business and employment type 1 and
     * wages given as strings.
     */
    private static JsonObject job(String name) {
        JsonObject job = new JsonObject();
        job.addProperty("user_id", "poster");
        job.addProperty("name", name);
        job.addProperty("business_type", 1);
        job.addProperty("employment_type", 1);
        job.addProperty("wage_min", "12000");
        job.addProperty("wage_max", "15000");
        job.addProperty("lat", 13.75);
        job.addProperty("lng", 100.5);
        job.addProperty("contact_name", "Nok");
        job.addProperty("contact_tel", "0812345678 ");
        return job;
    }

    private android.view.View row(int position) {
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        // Throws NullPointerException if the row has not been laid out, since
        // findViewHolderForAdapterPosition then gives null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next PostActivity started, once api_detailjob has answered. */
    private Intent opened() throws InterruptedException {
        // peek leaves the intent in place, so getNextStartedActivity below takes the same one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static JobDetail detail(Intent intent) {
        return new Gson().fromJson(intent.getStringExtra("detail"), JobDetail.class);
    }

    private JSONArray myPosts() {
        try {
            // Lists the saved user's posts from the server; checked exceptions become
            // RuntimeException so the call fits inside a BooleanSupplier lambda.
            return new JSONObject(new ApiService().postRequest(context, "api_listjob", new JSONObject(), new ArrayList<>())).getJSONArray("data");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, such as posted adapter updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** AsyncTasks run on a real background thread: idle the main looper until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds, before giving up.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }
}
