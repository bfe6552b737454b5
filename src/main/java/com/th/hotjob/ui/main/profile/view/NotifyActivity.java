/*
 * Hosts the notification screen: one container whose fragments are swapped in through onSuccess,
 * each pushed onto the back stack under a name. onBackPressed reads the top entry's name to choose
 * between popping back and closing the activity, and the action bar's up arrow runs the same
 * logic. While resumed, the activity stores an open flag of 1 and listens for the message
 * broadcast; onPause sets the flag to 0 and unregisters.
 */
package com.th.hotjob.ui.main.profile.view;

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

import com.th.hotjob.R;
import com.th.hotjob.core.storage.Storage;

import app.fcm.FcmReceiver;
import app.feature.listener.ResultListener;
import app.notify.detail.NotifyListFragment;

import java.util.Objects;

public final class NotifyActivity extends AppCompatActivity implements ResultListener {

    public final FcmReceiver receiver = new FcmReceiver();

    @Override
    public void onSuccess(String name, Fragment fragment) {
        // Replacing, rather than adding, keeps only one fragment in the container. The name stored
        // with the back stack entry is what onBackPressed compares later.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment, fragment);
        ft.addToBackStack(name);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // Reads the top back stack entry. If it is named "NotifyDetail", the default handling pops
        // it and the previous fragment returns. Any other name, such as the seeded "NotifyList",
        // finishes the activity, so the container is never left empty.
        if (Objects.equals(String.valueOf(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName()), "NotifyDetail")) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fragment);

        TextView titleView = new TextView(this);
        titleView.setText(getString(R.string.title_notify));
        titleView.setTextSize(18);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setLayoutParams(
                new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.WRAP_CONTENT,
                        ActionBar.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                )
        );
        titleView.setTextColor(Color.WHITE);

        ActionBar actionBar = getSupportActionBar();
        // setDisplayOptions replaces every display flag and hides the default title so the custom
        // TextView shows; home-as-up is enabled afterwards so this call does not clear it.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        getSupportActionBar().setCustomView(titleView);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ico_back);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Seeds the back stack so onBackPressed always has a top entry to read; a recreated activity
        // keeps its restored stack.
        if (bundle == null) {
            onSuccess("NotifyList", new NotifyListFragment());
        }
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onPositionSelected(int position) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it follows the same NotifyDetail-or-finish
        // rule as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        Storage.getLocalStorage(this).saveOpenApp(0);
        // Undoes the registration made in onResume; keeping the two in these paired lifecycle
        // calls ensures the receiver is registered whenever it is unregistered.
        unregisterReceiver(this.receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        Storage.getLocalStorage(this).saveOpenApp(1);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.th.hotjob.onMessageReceived");
        registerReceiver(this.receiver, intentFilter);
    }
}
