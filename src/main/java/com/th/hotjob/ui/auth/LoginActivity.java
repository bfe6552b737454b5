/*
 * Hosts the sign-in flow. It puts LoginFragment into the single fragment container and asks for
 * location and storage permissions when fine location or write storage is missing. If any
 * requested permission is refused, it closes. Fragments move to later steps through navigateTo,
 * which swaps the container and records history so Back returns to the previous step.
 */
package com.th.hotjob.ui.auth;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.th.hotjob.R;
import app.login.callback.LoginCallback;
import app.auth.otp.LoginFragment;

public final class LoginActivity extends AppCompatActivity implements LoginCallback
{
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.hide();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The first fragment is not added to the back stack, so Back from it closes the activity
        // rather than leaving an empty container.
        transaction.replace(R.id.fragment, new LoginFragment());
        transaction.commit();

        Activity activity = this;

        // Only fine location and write storage are checked, but read storage is requested
        // alongside them. Request code 8001 must match the one tested in
        // onRequestPermissionsResult.
        if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED))
        {
            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            ActivityCompat.requestPermissions(activity, permissions, 8001);
        }
        
    }
    
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                     int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        
        // A single denied entry among the results finishes the activity. If the prompt is
        // dismissed, the results array is empty, the loop does not run and the activity stays
        // open.
        if (requestCode == 8001)
        {
            for (int grantResult : grantResults)
            {
                if (grantResult == PackageManager.PERMISSION_DENIED)
                {
                    finish();
                }
            }
        }
    }
    
    /**
     * Called by the login fragments through LoginCallback. Each step is pushed onto the back stack
     * under the given name, so Back pops to the step before.
     */
    @Override public void navigateTo(String name, Fragment fragment)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment, fragment);
        transaction.addToBackStack(name);
        transaction.commit();
    }
}
