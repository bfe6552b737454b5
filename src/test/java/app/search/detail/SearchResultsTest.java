/*
 * Robolectric tests of SearchActivity in the three modes its search_type extra selects (show_list,
 * show_map and show_detail), each against a BackendServer started in setUp. setUp also saves user
 * 7 and puts a fixed device location in the static LocationHolder.location, which tearDown clears.
 * open builds an activity from its extras, waitUntil advances the main looper's clock while
 * background requests finish, and names, text and assertDetailOpened read the screen. post,
 * favourites and counts query the server directly, so a test can see that a tap reached it. The
 * h1000dp qualifier gives a 1000dp-tall screen.
 */
package app.search.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.binding.service.ApiService;
import app.binding.state.LocationHolder;
import app.jobs.model.Keyword;
import app.jobs.model.Search;
import app.ui.slider.SearchAdapter;
import app.user.model.User;
import backend.BackendServer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.th.hotjob.R;
import com.th.hotjob.TestDevice;
import com.th.hotjob.core.storage.Storage;
import com.th.hotjob.ui.chat.ChatActivity;
import com.th.hotjob.ui.main.search.view.AutoScrollViewPager;
import com.th.hotjob.ui.main.search.view.SearchActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The result list, the result map and the job detail: SearchActivity as the form and the other tabs open it, against
 * the backend stand-in and its seeded jobs (1 Cook: hot, Bangkok, 12,000-15,000, two phones, LINE; 2 Cashier:
 * Bangkok, part-time, 8,000-9,000; 3 and 4 elsewhere).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SearchResultsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start().useAsBackend();
        User user = new User();
        user.id = "7";
        user.language = "th";
        Storage.getLocalData(context).saveUser(user);
        Location here = new Location("test");
        here.setLatitude(13.748);
        here.setLongitude(100.516);
        // Searches and the map read this static; a null here is the no-location case that two
        // tests set up.
        LocationHolder.location = here;
    }

    @After
    public void tearDown() {
        server.stop();
        // Reset because the static outlives the test.
        LocationHolder.location = null;
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            // idleFor moves the looper clock 50 ms and runs delayed messages due by then; the
            // sleep gives background threads real time. The 200 rounds cover 10 s of clock time
            // and 2 s of sleep.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The criteria the form sends: Bangkok, no wage limits, around here. */
    private static String bangkok() {
        Keyword keyword = new Keyword();
        keyword.zoneId = 1;
        keyword.wageMin = -1;
        keyword.wageMax = -1;
        keyword.lat = 13.748;
        keyword.lng = 100.516;
        // The Gson JSON of a Keyword is the form the activity expects in its search_keyword extra.
        return new Gson().toJson(keyword);
    }

    private static SearchActivity open(String type, String key, String json) {
        Intent intent = SearchActivity.createIntent(RuntimeEnvironment.getApplication());
        // putExtra returns the Intent, so both extras chain; the key is search_keyword or detail,
        // depending on the mode.
        intent.putExtra("search_type", type).putExtra(key, json);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static List<String> names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        // Position 0 holds the ad header, so subList(1, count) keeps only the job rows, each a
        // Search.
        for (Object item : ((SearchAdapter) rows.getAdapter()).items.subList(1, rows.getAdapter().getItemCount())) {
            names.add(((Search) item).name);
        }
        return names;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void assertDetailOpened(SearchActivity activity, int jobId) throws InterruptedException {
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Exactly one back stack entry, named SearchDetail, must appear; a second push would fail
        // the wait.
        waitUntil(() -> fragments.getBackStackEntryCount() == 1);
        assertEquals("SearchDetail", fragments.getBackStackEntryAt(0).getName());
        Fragment top = fragments.findFragmentById(R.id.fragment);
        assertTrue(top instanceof JobDetailFragment);
        // The detail fragment's detail argument is Search JSON, and its id must be the tapped
        // job's.
        assertEquals(jobId, (int) new Gson().fromJson(top.requireArguments().getString("detail"), Search.class).id);
    }

    private JSONObject post(String endpoint, String data) throws Exception {
        // Sends no images, so the list is empty; the user saved in setUp is the one the form
        // names.
        return new JSONObject(new ApiService().postRequest(context, endpoint, new JSONObject(data), new ArrayList<>()));
    }

    @Test
    public void theListShowsTheMatchesAndTheAdsSortsThemAndOpensADetail() throws Exception {
        // Opens show_list with the Bangkok criteria, as the form would.
        SearchActivity activity = open("show_list", "search_keyword", bangkok());
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // The three items are the ad header plus two jobs; waiting on position 2's holder ensures
        // the last row is bound.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3 && rows.findViewHolderForAdapterPosition(2) != null);
        // Only the two Bangkok jobs match, and Cashier comes first in the default order.
        assertEquals(Arrays.asList("Cashier", "Cook"), names(rows));
        // The action bar title carries the match count in brackets.
        assertEquals(activity.getString(R.string.title_search_list) + " (2)",
                ((TextView) activity.getSupportActionBar().getCustomView()).getText().toString());
        View cook = rows.findViewHolderForAdapterPosition(2).itemView;
        // The max view carries its own dash, so the two views read "12,000฿" and "  -  15,000฿".
        assertEquals("12,000฿ /   -  15,000฿", text(cook, R.id.text_pay_min) + " / " + text(cook, R.id.text_pay_max));

        // The ad carousel shows the server's two ads; a tap opens the ad's link.
        View header = rows.findViewHolderForAdapterPosition(0).itemView;
        ViewPager ads = header.findViewById(R.id.viewPager);
        assertEquals(2, ads.getAdapter().getCount());
        // The paging text is the current page over the total, counting from 1.
        assertEquals("1/2", text(header, R.id.text_paging));
        ads.getChildAt(0).performClick();
        // A tap starts a view intent whose data is the ad's link.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://ads.example/"));

        // The sort sheet: pay, high to low, asks the server again.
        activity.findViewById(R.id.layout_order).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // layout_select_2 is pay high to low; the sheet closes at once, and the reordered rows
        // arrive later from the server.
        sheet.findViewById(R.id.layout_select_2).performClick();
        assertFalse(sheet.isShowing());
        // Waits for the server's reordered list, with Cook now before Cashier.
        waitUntil(() -> names(rows).equals(Arrays.asList("Cook", "Cashier")));
        assertEquals(activity.getString(R.string.order_pay_high), text(activity.getWindow().getDecorView(), R.id.text_order));

        waitUntil(() -> rows.findViewHolderForAdapterPosition(1) != null);
        // After the reorder, row 1 is Cook, job 1.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertDetailOpened(activity, 1);
    }

    @Test
    public void theAdCarouselTurnsOnlyWhileAutoScrollingAndStopsWithTheScreen() throws Exception {
        Intent intent = SearchActivity.createIntent(context).putExtra("search_type", "show_list").putExtra("search_keyword", bangkok());
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        RecyclerView rows = controller.get().findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(0) != null);
        // The carousel sits in the header row at position 0.
        AutoScrollViewPager ads = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewPager);
        // With auto scroll off, 4 s of clock time pass with no page turn; with it on, a turn comes
        // within 3.1 s.
        ads.setAutoScrolling(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, ads.getCurrentItem());
        ads.setAutoScrolling(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, ads.getCurrentItem());

        // In cycle mode a mere tap on the first page stays there, and auto scroll goes on after it.
        ads.setSlideBorderMode(AutoScrollViewPager.SlideBorderMode.CYCLE);
        // Jumps to page 0 without animation, so the tap starts from the first page.
        ads.setCurrentItem(0, false);
        // DOWN and UP at the same point 50 ms apart make a tap, not a swipe.
        ads.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        ads.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 10, 0));
        assertEquals(0, ads.getCurrentItem());
        // A queued what=0 message on mHandler means the next automatic turn is still scheduled.
        assertTrue(ads.mHandler.hasMessages(0));

        controller.pause().stop().destroy();
        // Stopping and destroying the screen removes that message, so no page turn runs
        // afterwards.
        assertFalse(ads.mHandler.hasMessages(0));
    }

    @Test
    public void anAdsServerErrorStillShowsTheResults() throws Exception {
        SearchActivity activity = open("show_map", "search_keyword", bangkok());
        GoogleMap map = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment)
                .getChildFragmentManager().findFragmentById(R.id.map)).getMap();
        // The map's two markers show the search results have arrived before the backend is
        // switched.
        waitUntil(() -> map.getMarkers().size() == 2);
        // From here requests go to the server's down/ path; the list opened next must still show
        // both matches.
        System.setProperty("hotjob.backend", server.baseUrl() + "down/");
        activity.findViewById(R.id.btn_show_list).performClick();
        waitUntil(() -> activity.findViewById(R.id.recyclerView) != null);
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Cashier", "Cook"), names(rows));
    }

    @Test
    public void theMapWithNoKnownLocationCentresOnTheDefaultPoint() throws Exception {
        LocationHolder.location = null;
        SearchActivity activity = open("show_map", "search_keyword", bangkok());
        GoogleMap map = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment)
                .getChildFragmentManager().findFragmentById(R.id.map)).getMap();
        waitUntil(() -> map.getMarkers().size() == 1);
        // With no known location, the one marker sits at latitude 13.7563, while the title still
        // counts two matches.
        assertEquals(13.7563, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertTrue(((TextView) activity.getSupportActionBar().getCustomView()).getText().toString().endsWith("(2)"));
    }

    @Test
    public void theMapShowsAPinPerMatchAndItsCardOpensTheDetail() throws Exception {
        SearchActivity activity = open("show_map", "search_keyword", bangkok());
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(screen instanceof SearchMapFragment);
        GoogleMap map = ((SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
        waitUntil(() -> map.getMarkers().size() == 2);
        // The test doesn't rely on marker order: Cook is whichever marker sits at latitude
        // 13.7563.
        Marker cook = map.getMarkers().get(0).getPosition().latitude == 13.7563 ? map.getMarkers().get(0) : map.getMarkers().get(1);

        View info = activity.findViewById(R.id.layout_info);
        map.clickMarker(cook);
        // A marker tap shows the info card instead of opening the detail; btn_detail then opens
        // it.
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("Cook / Restaurant / 12,000฿", text(info, R.id.text_name) + " / " + text(info, R.id.text_bu_type)
                + " / " + text(info, R.id.text_pay_min));
        activity.findViewById(R.id.btn_detail).performClick();
        assertDetailOpened(activity, 1);
    }

    @Test
    public void theDetailShowsTheJobAndReportsEveryTap() throws Exception {
        SearchActivity activity = open("show_detail", "detail", "{\"id\":1}");
        // The extra carries only the id, so the screen fills in once the server's detail arrives.
        waitUntil(() -> "Cook".equals(text(activity.getWindow().getDecorView(), R.id.text_position)));
        View root = activity.getWindow().getDecorView();
        // The phone view lists both of the job's numbers, one per line.
        assertEquals("12,000฿ - 15,000฿ / 0811111111\n0822222222 office / riverside",
                text(root, R.id.text_pay) + " / " + text(root, R.id.text_phone) + " / " + text(root, R.id.text_line));

        // Favourite: type 1 adds the job to the user's favourites on the server, type 2 takes it off.
        activity.findViewById(R.id.btn_favorite).performClick();
        // The favourite count changes at once, and the server's list is checked by polling.
        assertEquals("1", text(root, R.id.text_favorite));
        waitUntil(() -> favourites().equals("[1]"));
        activity.findViewById(R.id.btn_favorite).performClick();
        assertEquals("0", text(root, R.id.text_favorite));
        waitUntil(() -> favourites().equals("[]"));

        // Share, call and LINE are each reported (types 3, 4, 5).
        activity.findViewById(R.id.btn_share).performClick();
        // Share goes through the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.btn_call).performClick();
        // With two numbers, call asks which one to dial in a list dialog; item 1 is the second
        // number.
        ListView numbers = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, numbers.getCount());
        shadowOf(numbers).performItemClick(1);
        assertEquals("tel:0822222222", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.btn_line).performClick();
        assertEquals("https://line.me/ti/p/~riverside", shadowOf(activity).getNextStartedActivity().getDataString());
        // Share, call and line have each been counted once on the server.
        waitUntil(() -> counts().equals("1 1 1"));

        activity.findViewById(R.id.btn_chat).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The four chat extras are joined with spaces and compared in one go.
        assertEquals("1 seed Cook ", chat.getStringExtra("postId") + " " + chat.getStringExtra("userId") + " "
                + chat.getStringExtra("name") + " " + chat.getStringExtra("fcm_token"));

        // A tap on the map with no known device location leaves the start of the route to the maps app.
        ComponentName mapsApp = new ComponentName("com.google.android.apps.maps", "Maps");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("https");
        // A maps activity with an https VIEW filter is registered, so the route intent resolves to
        // it.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(mapsApp);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(mapsApp, view);
        // Cleared only now, after the detail has loaded with the location from setUp.
        LocationHolder.location = null;
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        ((SupportMapFragment) detail.getChildFragmentManager().findFragmentById(R.id.map)).getMap().clickMap(new LatLng(13.7563, 100.5018));
        // The route URL has an empty origin between the slashes, then the tapped point as
        // latitude, longitude.
        assertEquals("https://www.google.com/maps/dir//13.7563, 100.5018", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void leavingTheDetailOrTurningTheListBeforeTheyLoadIsSafe() throws Exception {
        Intent intent = SearchActivity.createIntent(context).putExtra("search_type", "show_detail").putExtra("detail", "{\"id\":1}");
        // Destroyed right after setup while the detail request is still out, then
        // TestDevice.finishTasks() runs; this part has no assertion and passes when nothing
        // throws.
        Robolectric.buildActivity(SearchActivity.class, intent).setup().pause().stop().destroy();
        TestDevice.finishTasks();

        intent = SearchActivity.createIntent(context).putExtra("search_type", "show_list").putExtra("search_keyword", bangkok());
        // Recreated before the results arrive, the new instance must still show both matches.
        SearchActivity turned = Robolectric.buildActivity(SearchActivity.class, intent).setup().recreate().get();
        waitUntil(() -> {
            // Looked up inside the poll, since recreation replaces the views.
            RecyclerView rows = turned.findViewById(R.id.recyclerView);
            return rows != null && rows.getAdapter() != null && names(rows).equals(Arrays.asList("Cashier", "Cook"));
        });
    }

    private String favourites() {
        try {
            List<Integer> ids = new ArrayList<>();
            // api_favjob lists the favourites of the user saved in setUp, and the ids come back as
            // a list string such as [1].
            org.json.JSONArray rows = post("api_favjob", "{}").getJSONArray("data");
            for (int i = 0; i < rows.length(); i++) {
                ids.add(rows.getJSONObject(i).getInt("id"));
            }
            return ids.toString();
        } catch (Exception e) {
            // Wrapped so that these helpers fit in BooleanSupplier lambdas, which can't throw
            // checked exceptions.
            throw new AssertionError(e);
        }
    }

    private String counts() {
        try {
            JSONObject job = post("api_detailjob", "{\"id\":1}").getJSONObject("data");
            // Returns the detail's share, call and line counters, joined with spaces.
            return job.getInt("share") + " " + job.getInt("call") + " " + job.getInt("line");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
