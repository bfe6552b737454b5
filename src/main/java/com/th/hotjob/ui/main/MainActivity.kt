/*
 * Hosts the bottom-navigation screen and swaps one fragment per tab, with a custom action-bar
 * header holding the title and a chat button. Setup runs in onResume instead of onCreate and
 * repeats on each resume until the location permission is granted and GPS is on. Only then does it
 * load the user, place the home fragment and start LoadMasterDataTask, which stores the business,
 * employment and zone lists in preferences. Each resume also sets the open-app flag and registers
 * FcmReceiver, and onPause undoes both, so FBMessagingService broadcasts instead of notifying
 * while this screen is visible.
 */
package com.th.hotjob.ui.main

import android.Manifest
import android.app.ActionBar
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.AsyncTask
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.th.hotjob.R
import com.th.hotjob.ui.chat.HistoryChatActivity
import com.th.hotjob.ui.main.favorite.view.FavoriteFragment
import com.th.hotjob.ui.main.home.view.HomeFragment
import com.th.hotjob.ui.main.post.view.PostFragment
import com.th.hotjob.ui.main.profile.view.ProfileFragment
import com.th.hotjob.ui.main.search.view.SearchFragment
import com.th.hotjob.core.storage.getLocalStorage
import app.binding.service.ApiService
import app.binding.state.LocationHolder
import app.fcm.FcmReceiver
import app.user.model.User
import app.jobs.model.Master
import app.jobs.model.Search
import app.feature.listener.ResultListener
import org.json.JSONObject

/**
 * Fragments report back through ResultListener: onSuccess pushes a fragment, onDismiss resets the
 * up icon and onPositionSelected sets whether the post tab is enabled.
 */
class MainActivity : AppCompatActivity(), BottomNavigationView.OnNavigationItemSelectedListener,
    ResultListener {

    /**
     * Replaced with the stored user during setup; onPositionSelected reads its language, so it is
     * only meaningful after that point.
     */
    var userData: User = User()
    /**
     * One instance is registered in every onResume and unregistered in every onPause, so those two
     * calls stay paired.
     */
    val messageReceiver = FcmReceiver()
    /**
     * Set only at the end of a full setup; it stays false while permission is missing or GPS is
     * off, so each later resume tries again.
     */
    private var initialized = false
    /** Set once the permissions have been asked, so a refusal is not asked again on every resume. */
    private var permissionsAsked = false
    /**
     * Only the layout is set here, so setup can rerun in onResume after the user returns from the
     * permission dialog or location settings.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    private fun openChat(view: View){
        startActivity(Intent(this, HistoryChatActivity::class.java))
    }

    /**
     * The dialog and which parameters are not used; they only match the button callback shape.
     */
    private fun openLocationSettings(dialog: DialogInterface, which: Int) {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    private fun closeApp(dialog: DialogInterface, which: Int) {
        finish()
    }

    override fun onResume() {
        super.onResume()

        if(!initialized) {
            // Defaults to true, so if only the storage permission is missing, setup still runs
            // while the request is shown.
            var permission = true
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Setup is skipped while the location permission is missing. The permissions are
                // asked once; closing the permission dialog resumes the activity, which checks again.
                permission = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
                if (!permissionsAsked) {
                    permissionsAsked = true
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ),
                        8001
                    )
                }
            }
            if (permission) {
                // Only the GPS provider counts. If it is off, a non-cancelable dialog forces a
                // choice: Settings opens location settings, and coming back resumes and checks
                // again, while Cancel finishes the activity.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    userData = getLocalStorage(this).getUser()
                    val navView: BottomNavigationView = findViewById(R.id.nav_view)
                    navView.setOnNavigationItemSelectedListener(this)
                    // Passing false only installs the header; no fragment transaction happens
                    // here, and the home fragment is placed further down.
                    this.showTitledFragment(getString(R.string.title_bar_home), HomeFragment(), false)
                    val userType = getLocalStorage(this).getUserType()
                    // The stored user type decides whether the post tab is enabled; see
                    // onPositionSelected.
                    this.onPositionSelected(userType)
                    // The badge is shown when any stored notification is unread; isRead must not
                    // be null, or the !! throws.
                    for (notification in getLocalStorage(this).getNotifyList()) {
                        if (!notification.isRead!!) {
                            navView.getOrCreateBadge(R.id.navigation_profile).setVisible(true)
                            break
                        }
                    }
                    // An FCM token must already be stored, since a null token throws at the !!
                    // before the task starts.
                    LoadMasterDataTask(
                        this,
                        getLocalStorage(this).getFcmToken()!!,
                        userType
                    ).execute()
                    // Not added to the back stack, so the home fragment is the base that
                    // onBackPressed leaves in place when it finishes from the home tab.
                    supportFragmentManager.beginTransaction().replace(
                        R.id.fragment,
                        HomeFragment()
                    ).commit()
                    initialized = true
                } else {
                    AlertDialog.Builder(this)
                        .setMessage("Your location settings is set to Off, Please enable location to use this application")
                        .setPositiveButton(
                            "Settings"
                        ) { dialog, which -> openLocationSettings(dialog, which) }
                        .setNegativeButton(
                            "Cancel"
                        ) { dialog, which -> closeApp(dialog, which) }
                        .setCancelable(false)
                        .show()
                }
            }
        }
        // These steps run on every resume, including ones where setup was skipped, because onPause
        // always sets the flag back and unregisters the receiver.
        getLocalStorage(this).saveOpenApp(1)
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.th.hotjob.onMessageReceived")
        registerReceiver(messageReceiver, intentFilter)
        // A static field on FcmReceiver, so the receiver can reach the current navigation view,
        // and it is replaced on each resume.
        FcmReceiver.navigationView = findViewById(R.id.nav_view)
    }

    /**
     * doInBackground runs the blocking API call off the main thread and returns the raw response
     * string; onPostExecute parses it on the main thread.
     */
    class LoadMasterDataTask(private val context: Context, private val token: String, private val userType: Int) : AsyncTask<String,Any,String>() {
        override fun doInBackground(vararg strings: String): String {
            val json = JSONObject()
            json.put("fcm_token", token)
            json.put("user_type", userType)
            return ApiService().postRequest(context, "api_getData", json, ArrayList())
        }

        override fun onPostExecute(response: String) {
            super.onPostExecute(response)
            try{
                val resultJson = JSONObject(response)
                // With status 200 the three lists under data are copied into preferences as JSON
                // under business_list, employment_list and zone_list; any other status shows the
                // server message as a toast, and any parse error is only logged.
                if(resultJson.getInt("status") == 200){
                    val data = resultJson.getJSONObject("data")
                    val businessData = Gson().fromJson<Array<Master>>(data.getJSONArray("business").toString(), Array<Master>::class.java)
                    // The same variable is reused for each list; the Gson array is wrapped in an
                    // ArrayList before being serialized back to JSON for storage.
                    var masterList = ArrayList(businessData.asList())
                    getLocalStorage(context).preferences.edit().putString("business_list",Gson().toJson(masterList)).apply()
                    val employmentData = Gson().fromJson<Array<Master>>(data.getJSONArray("employment").toString(), Array<Master>::class.java)
                    masterList = ArrayList(employmentData.asList())
                    getLocalStorage(context).preferences.edit().putString("employment_list",Gson().toJson(masterList)).apply()
                    val zoneData = Gson().fromJson<Array<Master>>(data.getJSONArray("zone").toString(), Array<Master>::class.java)
                    masterList = ArrayList(zoneData.asList())
                    getLocalStorage(context).preferences.edit().putString("zone_list",Gson().toJson(masterList)).apply()
                }else{
                    Toast.makeText(context, resultJson.getString("message"), Toast.LENGTH_SHORT).show()
                }
            }catch (e: Exception){
                Log.e("HotJob", e.message!!)
            }
        }

    }

    /**
     * Each call inflates a new header and replaces the action bar's custom view. With
     * addToBackStack true it also replaces the fragment through onSuccess; with false it changes
     * only the header.
     */
    fun showTitledFragment(name: String, fragment: Fragment, addToBackStack: Boolean) {
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        val customTitleView = this.layoutInflater.inflate(R.layout.main_header,null)
        customTitleView.layoutParams =
            ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT
            )
        customTitleView.findViewById<TextView>(R.id.tv_title).text = name
        customTitleView.findViewById<ImageButton>(R.id.btn_chat).setOnClickListener { openChat(it) }
        supportActionBar!!.customView = customTitleView
        if(addToBackStack)
            onSuccess(name, fragment)
    }

    /**
     * The tab title doubles as the back-stack entry name.
     */
    override fun onSuccess(name: String, fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.fragment, fragment)
            .addToBackStack(name).commit()
    }

    /**
     * Resets the up indicator to the plain icon, the same one set before the unread check in the
     * profile branch.
     */
    override fun onDismiss() {
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ico_noti)
    }

    /**
     * The post tab is enabled only when the user's language is "th" and position is 1; for
     * example, language "en" with position 1 leaves it disabled.
     */
    override fun onPositionSelected(position: Int) {
        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        navView.menu.findItem(R.id.navigation_post).isEnabled = false
        if(userData.language == "th" && position == 1){
            navView.menu.findItem(R.id.navigation_post).isEnabled = true
        }
    }

    /**
     * Tapping the tab that is already selected returns early, so its fragment is not rebuilt and
     * the location flag is not reset.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        if(item.itemId == navView.getSelectedItemId()){
            return true
        }
        // Cleared before each tab switch; the flag lives in LocationHolder, outside this activity.
        LocationHolder.locationReady = false
        val title: String
        val fragment: Fragment
        when (item.itemId) {
            R.id.navigation_home -> {
                title = getString(R.string.title_bar_home)
                fragment = HomeFragment()
            }
            R.id.navigation_favorite -> {
                title = getString(R.string.title_favorite)
                fragment = FavoriteFragment()
            }
            R.id.navigation_post -> {
                title = getString(R.string.title_post)
                fragment = PostFragment()
            }
            R.id.navigation_search -> {
                title = getString(R.string.title_search)
                fragment = SearchFragment()
            }
            // Profile builds its own screen: it clears the tab badge and picks the badged up icon
            // only if some stored notification is still unread.
            R.id.navigation_profile -> {
                navView.removeBadge(R.id.navigation_profile)
                this.showTitledFragment(getString(R.string.title_profile), ProfileFragment(), true)
                supportActionBar!!.setHomeAsUpIndicator(R.drawable.ico_noti)
                for (notification in getLocalStorage(this).getNotifyList()) {
                    if (!notification.isRead!!) {
                        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ico_noti_badge)
                        break
                    }
                }
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                return true
            }
            else -> return true
        }
        // Shared path for the home, favorite, post and search tabs; unknown items return above
        // without changing anything.
        this.showTitledFragment(title, fragment, true)
        return true
    }

    /**
     * Back finishes only from the home tab; on any other tab it selects home, which runs
     * onNavigationItemSelected and loads a new home fragment.
     */
    override fun onBackPressed() {
        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        if(navView.selectedItemId == R.id.navigation_home) {
            finish()
        }else{
            navView.selectedItemId = R.id.navigation_home
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The near-me list is overwritten with an empty list when the activity is destroyed, so it
        // is not kept for the next launch.
        val list: ArrayList<Search> = ArrayList()
        getLocalStorage(this).saveNearMeList(list)
    }

    override fun onPause() {
        super.onPause()
        // Setting the flag to 0 makes FBMessagingService post system notifications while this
        // screen is not in the foreground.
        getLocalStorage(this).saveOpenApp(0)
        unregisterReceiver(messageReceiver)
    }
}
