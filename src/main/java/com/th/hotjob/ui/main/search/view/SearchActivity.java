/*
 * Hosts the job search screens in one fragment container. onCreate reads "search_type" from the
 * launching intent and shows a map, a job detail or, by default, the result list, passing the JSON
 * extras on as fragment arguments. Later screens are pushed through openScreen and popped in
 * onBackPressed, which empties the stored job and ads lists whenever it finishes the activity. The
 * action bar title is a custom TextView rebuilt by showResultCount. A broadcast receiver is
 * registered only between onResume and onPause.
 */
package com.th.hotjob.ui.main.search.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.th.hotjob.R;

import app.binding.state.LocationHolder;
import app.fcm.FcmReceiver;
import app.search.detail.JobDetailFragment;
import app.search.detail.SearchFragment;
import app.search.detail.SearchMapFragment;
import app.jobs.model.Keyword;
import app.jobs.model.Search;
import com.th.hotjob.core.storage.Storage;
import com.th.hotjob.ui.main.search.callback.SearchNavigator;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SearchActivity extends AppCompatActivity implements SearchNavigator {
    /**
     * Created once per activity. It is registered in onResume and unregistered in onPause, so each
     * registration is matched by an unregistration.
     */
    public final FcmReceiver messageReceiver;

    public SearchActivity() {
        this.messageReceiver = new FcmReceiver();
    }

    /**
     * Pushes the fragment on top of the current one under the back stack name, so
     * onBackPressed can tell by that name which screen is on top.
     */
    @Override 
    public void openScreen(String name, Fragment fragment) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            throw null;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is added on top of the current one rather than replacing it, so the screen
        // below keeps its state and shows again when this entry is popped.
        transaction.add(R.id.fragment, fragment, null);
        transaction.addToBackStack(name);
        transaction.commit();
    }

    @Override 
    public void onBackPressed() {
        // Reset on every back press, whichever branch runs below.
        LocationHolder.locationReady = false;
        // The first fragment from onCreate is committed without addToBackStack, so a count of 0
        // means it is the only screen and back leaves the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            Storage.getLocalStorage(this).saveAdsList(new ArrayList<>());
            Storage.getLocalStorage(this).saveJobList(new ArrayList<>());
            finish();
        } else if (Intrinsics.areEqual(String.valueOf(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName()), "SearchDetail")) {
            showResultCount(Storage.getLocalStorage(this).getJobList().size(), "");
            super.onBackPressed();
        } else {
            // Any other named screen on top also finishes the whole activity, emptying the same
            // lists as the empty-stack case.
            Storage.getLocalStorage(this).saveAdsList(new ArrayList<>());
            Storage.getLocalStorage(this).saveJobList(new ArrayList<>());
            finish();
        }
    }

    @Override 
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fragment);
        // Sets the plain list title before any results exist; the empty name makes showResultCount
        // use the default title.
        showResultCount(0, "");
        // Starts with an empty stored job list, so the count that onBackPressed reads never
        // includes jobs from an earlier search.
        Storage.getLocalStorage(this).saveJobList(new ArrayList<>());
        Bundle extras = getIntent().getExtras();
        // Without extras no fragment is added and the container stays empty.
        if (extras != null) {
            String searchType = extras.getString("search_type");
            Fragment fragment = null;
            if (searchType != null) {
                // Hash codes are compared first and then equals, so only the exact strings
                // "show_map" and "show_detail" pick those screens. Anything else, including a null
                // type, leaves fragment null.
                switch (searchType.hashCode()) {
                    case -338499302:
                        if (searchType.equals("show_map")) {
                            fragment = new SearchMapFragment();
                            // The JSON is parsed into a Keyword and written back out under the
                            // same key, so the fragment receives it as a string. A missing extra
                            // comes through as the JSON text null.
                            Object keyword = new Gson().fromJson(extras.getString("search_keyword"), Keyword.class);
                            Bundle args = new Bundle();
                            args.putString("search_keyword", new Gson().toJson(keyword));
                            fragment.setArguments(args);
                            break;
                        }
                        break;
                    case 96752595:
                        if (searchType.equals("show_detail")) {
                            Fragment detailFragment = new JobDetailFragment();
                            // Same round trip for the job detail, parsed as a Search under the
                            // "detail" key.
                            Search job = new Gson().fromJson(extras.getString("detail"), Search.class);
                            Bundle args = new Bundle();
                            args.putString("detail", new Gson().toJson(job));
                            detailFragment.setArguments(args);
                            fragment = detailFragment;
                            break;
                        }
                        break;
                }
            }
            // Any other search type shows the result list
            if (fragment == null) {
                fragment = new SearchFragment();
                Object keyword = new Gson().fromJson(extras.getString("search_keyword"), Keyword.class);
                Bundle args = new Bundle();
                args.putString("search_keyword", new Gson().toJson(keyword));
                fragment.setArguments(args);
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager == null) {
                throw null;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Not added to the back stack, which is what lets onBackPressed treat an empty stack
            // as the first screen.
            transaction.add(R.id.fragment, fragment, null);
            transaction.commit();
        }
    }

    @Override 
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // android.R.id.home, the up arrow, is handled the same as the back button.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override 
    public void onPause() {
        super.onPause();
        // Records 0 while this screen is paused and 1, in onResume, while it is in front.
        Storage.getLocalStorage(this).saveOpenApp(0);
        unregisterReceiver(this.messageReceiver);
    }

    @Override 
    public void onResume() {
        super.onResume();
        Storage.getLocalStorage(this).saveOpenApp(1);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.th.hotjob.onMessageReceived");
        // Listens only for the one action added above, and only while resumed.
        registerReceiver(this.messageReceiver, intentFilter);
    }

    @Override 
    public void showResultCount(int total, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // A non-empty name is used as is. Otherwise the list title is used, with the total in
        // brackets unless it is 0. Name "" with total 5 gives the title followed by " (5)"; total
        // 0 gives the title alone.
        String title = true ^ Intrinsics.areEqual(name, "") ? name : total == 0 ? getString(R.string.title_search_list) : getString(R.string.title_search_list) + " (" + total + ")";
        Intrinsics.checkNotNullExpressionValue(title, "{\n                if (co\u2026          }\n            }");
        // A new TextView is built on every call and replaces the previous custom view.
        TextView textView = new TextView(this);
        textView.setText(title);
        textView.setTextSize(18.0f);
        textView.setTypeface(null, Typeface.BOLD);
        // Wrap-content in both directions, centred, so the title sits in the middle of the action
        // bar.
        textView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        textView.setTextColor(Color.WHITE);
        ActionBar supportActionBar = getSupportActionBar();
        // The layout must provide an action bar; with none this check throws.
        Intrinsics.checkNotNull(supportActionBar);
        // DISPLAY_SHOW_CUSTOM replaces the normal title with the TextView set next.
        supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        supportActionBar.setCustomView(textView);
        // This up arrow reaches onBackPressed through onOptionsItemSelected.
        supportActionBar.setHomeAsUpIndicator(R.drawable.ico_back);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Builds the bare launch intent; callers add "search_type" and the JSON extras that onCreate
     * reads.
     */
    public static final Intent createIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new Intent(context, SearchActivity.class);
    }
}
