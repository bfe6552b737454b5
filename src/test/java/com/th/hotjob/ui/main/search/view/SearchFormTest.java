/*
 * Robolectric test of SearchFragment on a plain AppCompatActivity. It stores business, employment
 * and zone lists in the preferences and sets a location in the static LocationHolder. It then
 * fills the form and reads the Keyword that the list and map buttons send to SearchActivity as
 * JSON. Three searches check the chosen ids and wages, a maximum wage too large for an int, and
 * the fallback point used when no location is known.
 */
package com.th.hotjob.ui.main.search.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.state.LocationHolder;
import app.jobs.model.Keyword;
import app.jobs.model.Master;
import com.google.gson.Gson;
import com.th.hotjob.R;
import com.th.hotjob.core.storage.Storage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search form (the Search tab's fragment) fills its lists from the stored master data and opens the results. */
@RunWith(RobolectricTestRunner.class)
public class SearchFormTest {

    @After
    public void forgetLocation() {
        // The field is static, so it is cleared to keep this location out of later tests.
        LocationHolder.location = null;
    }

    @Test
    public void theFormOffersTheStoredListsAndOpensTheListAndTheMapWithTheCriteria() {
        // The zone list skips id 2, so a zone's spinner position and its id differ.
        Storage.getLocalData(RuntimeEnvironment.getApplication()).preferences.edit()
                .putString("business_list", "[{\"id\":1,\"name\":\"Restaurant\"},{\"id\":2,\"name\":\"Retail\"}]")
                .putString("employment_list", "[{\"id\":1,\"name\":\"Full-time\"},{\"id\":2,\"name\":\"Part-time\"}]")
                .putString("zone_list", "[{\"id\":1,\"name\":\"Bangkok\"},{\"id\":3,\"name\":\"Chiang Mai\"}]").apply();
        Location here = new Location("test");
        here.setLatitude(13.75);
        here.setLongitude(100.52);
        // The search is centred on this point while it is set.
        LocationHolder.location = here;
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow builds the form at once, so the spinners can be found below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SearchFragment()).commitNow();

        Spinner business = activity.findViewById(R.id.spinner_bu_type);
        Spinner zone = activity.findViewById(R.id.spinner_zone);
        Spinner employment = activity.findViewById(R.id.spinner_type);
        // Two stored businesses plus the leading all entry give 3.
        assertEquals(3, business.getAdapter().getCount());
        assertEquals(activity.getString(R.string.all_select), ((Master) business.getAdapter().getItem(0)).name);
        assertEquals("Chiang Mai", ((Master) zone.getAdapter().getItem(2)).name);
        // Position 2 is Retail, id 2; zone position 2 is Chiang Mai, id 3; employment position 1
        // is Full-time, id 1.
        business.setSelection(2);
        zone.setSelection(2);
        employment.setSelection(1);
        ((EditText) activity.findViewById(R.id.edit_text_pay_min)).setText("9000");
        // Runs queued main-looper work, such as the spinners' selection callbacks, before the form
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btn_show_list).performClick();
        // Taking the intent removes it, so each later button click is read fresh.
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("show_list", list.getStringExtra("search_type"));
        Keyword keyword = new Gson().fromJson(list.getStringExtra("search_keyword"), Keyword.class);
        // Business 2, zone 3, employment 1, minimum 9000, the empty maximum as -1, and the held
        // location 13.75, 100.52.
        assertEquals("2 3 1 9000 -1 13.75 100.52", keyword.businessType + " " + keyword.zoneId + " " + keyword.employmentType
                + " " + keyword.wageMin + " " + keyword.wageMax + " " + keyword.lat + " " + keyword.lng);

        // A wage too large for an int drops both wage limits and still searches around here.
        ((EditText) activity.findViewById(R.id.edit_text_pay_max)).setText("99999999999");
        // 99999999999 is above the int limit 2147483647.
        activity.findViewById(R.id.btn_show_map).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals("show_map", map.getStringExtra("search_type"));
        keyword = new Gson().fromJson(map.getStringExtra("search_keyword"), Keyword.class);
        // Both wages fall to -1, the 9000 minimum included, while business 2 and latitude 13.75
        // stay.
        assertEquals("2 -1 -1 13.75", keyword.businessType + " " + keyword.wageMin + " " + keyword.wageMax + " " + keyword.lat);

        // With no known location the search runs around the default point and keeps the wages.
        LocationHolder.location = null;
        ((EditText) activity.findViewById(R.id.edit_text_pay_max)).setText("11000");
        // The minimum 9000 is still in its field from before.
        activity.findViewById(R.id.btn_show_list).performClick();
        keyword = new Gson().fromJson(shadowOf(activity).getNextStartedActivity().getStringExtra("search_keyword"), Keyword.class);
        // 9000 and 11000 both fit an int and are kept; the latitude and longitude come from the
        // fallback point.
        assertEquals("9000 11000 13.7473694 100.4879661", keyword.wageMin + " " + keyword.wageMax + " " + keyword.lat + " " + keyword.lng);
    }
}
