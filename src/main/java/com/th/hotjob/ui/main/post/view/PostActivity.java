/*
 * Hosts a two-step job-posting flow as fragments on a back stack, starting with
 * PostJobStepOneFragment, and keeps a centred custom toolbar title and home icon in step with the
 * visible step. onPair pushes each step: it sets the title and icon and records the step name and
 * title in the back-stack entry. onBackPressed reads the top entry's name to set the previous
 * step's title before popping, and onCreate reads the same entry after recreation. While resumed,
 * the activity stores an open-app value of 1 and registers an FcmReceiver for one broadcast
 * action; onPause stores 0 and unregisters it.
 */
package com.th.hotjob.ui.main.post.view;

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

import app.storage.PrefsManager;
import com.th.hotjob.core.storage.Storage;
import app.fcm.FcmReceiver;
import app.feature.listener.PairListener;
import app.jobs.model.JobDetail;
import app.job.preview.PostJobStepOneFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * onPair comes from PairListener; onCreate calls it for the first step.
 */
public final class PostActivity extends AppCompatActivity implements PairListener {

    /**
     * Each call builds a new bold, white, 18sp TextView as the title.
     * setDisplayOptions(DISPLAY_SHOW_CUSTOM) replaces all display flags, so the standard title
     * hides and home-as-up is cleared, which is why callers enable it again afterwards. Without a
     * support action bar, checkNotNull throws.
     */
    public final void setToolbarTitle(String title) {
        TextView textView = new TextView(this);
        textView.setText(title);
        textView.setTextSize(18.0F);
        textView.setTypeface(null, Typeface.BOLD);
        // WRAP_CONTENT for both width and height keeps the centred title as small as its text.
        textView.setLayoutParams((new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER)));
        textView.setTextColor(Color.WHITE);
        ActionBar actionBar = this.getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar = this.getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);
        actionBar.setCustomView(textView);
    }

    /**
     * The top entry is the step being left, so its name picks the title of the step shown after
     * the pop. Leaving PostJob1 ends the activity without popping, leaving PostJob2 or PostJobMap
     * returns to step one with the close icon, and any other name returns to step two with the
     * back icon. Example: with PostJob1 and PostJob2 on the stack, the top is PostJob2, so the
     * (1/2) title is set and super pops back to PostJob1. With no entries, getBackStackEntryAt(-1)
     * throws.
     */
    @Override
    public void onBackPressed() {
        String tag = String.valueOf(this.getSupportFragmentManager()
                .getBackStackEntryAt(this.getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
        switch (tag) {
            case "PostJob1":
                this.finish();
                return;
            case "PostJobMap":
            case "PostJob2":
                this.setToolbarTitle(Intrinsics.stringPlus(getString(R.string.work_detail), " (1/2)"));
                assert getSupportActionBar() != null;
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ico_close);
                break;
            default:
                this.setToolbarTitle(Intrinsics.stringPlus(getString(R.string.title_contact), " (2/2)"));
                assert this.getSupportActionBar() != null;
                this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ico_back);
                break;
        }
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        switch (item.getItemId()) {
            // The toolbar's home button goes through the same back handling as the system back
            // key.
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_fragment);
        // A recreated activity (e.g. after a rotation) gets its steps back from the fragment
        // manager; only the toolbar is set again, from the top entry that onPair named.
        if (bundle != null) {
            FragmentManager.BackStackEntry top = this.getSupportFragmentManager()
                    .getBackStackEntryAt(this.getSupportFragmentManager().getBackStackEntryCount() - 1);
            this.setToolbarTitle(String.valueOf(top.getBreadCrumbTitle()));
            assert this.getSupportActionBar() != null;
            this.getSupportActionBar().setHomeAsUpIndicator("PostJob1".equals(top.getName()) ? R.drawable.ico_close : R.drawable.ico_back);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            return;
        }
        // On a fresh start the job reaches the fragment as JSON in its detail argument. If the
        // extras exist but hold no detail, Gson's fromJson(null) returns null and toJson writes
        // the text null.
        String titleName = Intrinsics.stringPlus(getString(R.string.work_detail), " (1/2)");
        Fragment fragment = (new PostJobStepOneFragment());
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            Gson gson = new Gson();
            JobDetail job = gson.fromJson(extras.getString("detail"), JobDetail.class);
            Bundle args = new Bundle();
            args.putString("detail", (new Gson()).toJson(job));
            fragment.setArguments(args);
        } else {
            Bundle args = new Bundle();
            // Masks -1 and 3 leave every property at its default value
            JobDetail job = new JobDetail(null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, -1, 3);
            args.putString("detail", (new Gson()).toJson(job));
            fragment.setArguments(args);
        }
        // The first step is pushed like every later one, so the back stack holds an entry before
        // any back press.
        this.onPair(titleName, "PostJob1", fragment);
    }

    /**
     * Sets the title and icon before replacing the container; PostJob1 gets the close icon and
     * every other step the back icon, matching onCreate's choice after recreation.
     */
    @Override
    public void onPair(String titleName, String fragmentName, Fragment fragment) {
        Intrinsics.checkNotNullParameter(titleName, "titleName");
        Intrinsics.checkNotNullParameter(fragmentName, "fragmentName");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.setToolbarTitle(titleName);
        if (Intrinsics.areEqual(fragmentName, "PostJob1")) {
            assert this.getSupportActionBar() != null;
            this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ico_close);
        } else {
            assert this.getSupportActionBar() != null;
            this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ico_back);
        }
        assert this.getSupportActionBar() != null;
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment, fragment);
        // The entry name is the tag onBackPressed switches on, so new steps must use the names it
        // expects; its bread-crumb title is the title onCreate shows again after a recreation.
        transaction.addToBackStack(fragmentName);
        transaction.setBreadCrumbTitle(titleName);
        // commit only schedules the transaction, so the new step appears after this method
        // returns.
        transaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();

        PrefsManager manager = Storage.getLocalStorage(this);
        // 0 while paused and 1 while resumed is the open-app value kept in local storage.
        manager.saveOpenApp(0);

        // Pairs with registerReceiver in onResume, so the receiver is registered only while the
        // activity is resumed.
        unregisterReceiver(messageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        PrefsManager manager = Storage.getLocalStorage(this);
        manager.saveOpenApp(1);

        IntentFilter intentFilter = new IntentFilter();
        // Listens for com.th.hotjob.onMessageReceived broadcasts while the activity is in the
        // foreground.
        intentFilter.addAction("com.th.hotjob.onMessageReceived");
        registerReceiver(messageReceiver, intentFilter);
    }


    /**
     * One receiver per activity; unregistering an instance that is not registered throws
     * IllegalArgumentException, so onResume must always run before onPause.
     */
    public final FcmReceiver messageReceiver = new FcmReceiver();
}
