/*
 * Shows a map of nearby job listings and keeps its markers in step with the camera and two filter
 * switches. Once a location arrives, the list comes from one of two places: FetchNearbyTask
 * fetches it from the nearme endpoint and saves it to local storage, or LocalSearchTask reads it
 * back from that storage. Both feed applySearchResults, which redraws the markers within a radius
 * that grows as the user zooms out. A Handler debounces camera moves, so that a settled camera
 * that has moved far enough reruns the local search. Tapping a marker fills an info panel through
 * infoMarkers, whose detail button opens SearchActivity.
 */
package com.th.hotjob.ui.main.home.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.th.hotjob.R
import app.binding.service.ApiService
import app.binding.service.ImageLoader
import app.binding.state.LocationHolder
import com.th.hotjob.core.storage.getLocalData
import com.th.hotjob.core.storage.getLocalStorage
import com.th.hotjob.core.util.createLoadingDialog
import com.th.hotjob.core.util.createPriceMarker
import app.binding.HomeFragmentBinding
import app.home.adapter.HomeFragmentPageListener
import app.home.adapter.HomeItemComparator
import app.home.adapter.RatingDialogFragment
import app.fcm.FCMModel
import app.notify.detail.ConfirmDialog
import app.notify.detail.UserTypeDialog
import app.feature.listener.ResultListener
import app.jobs.model.Search
import com.th.hotjob.ui.main.search.view.SearchActivity
import app.user.model.User
import java.text.DecimalFormat
import kotlin.math.pow
import org.json.JSONObject

/**
 * The map arrives asynchronously through onMapReady, and the location through requestLocation.
 * onLocationReceived waits for the map, so the two may complete in either order.
 */
class HomeFragment : Fragment(), OnMapReadyCallback {

    /**
     * Set in onAttach from the host context, so the host activity must implement ResultListener.
     */
    lateinit var callback: ResultListener
    private lateinit var binding: HomeFragmentBinding
    private lateinit var loadingDialog: Dialog
    private lateinit var googleMap: GoogleMap
    private lateinit var locationClient: FusedLocationProviderClient
    /**
     * Replaced in onViewCreated by the user kept in local data.
     */
    var user = User()
    /**
     * Maps each marker on the map to the listing it shows. It is cleared together with the map in
     * applySearchResults, so a lookup in showMarkerInfo only sees markers from the latest redraw.
     */
    var infoMarkers = HashMap<Marker, Search>()
    /**
     * Changed only by LocalSearchTask.onPostExecute, so a switch takes effect once that task has
     * run.
     */
    private var showHotjob: Boolean = false
    private var showPrice: Boolean = false
    /**
     * Makes the first settled-camera message after the map is set up skip the local search.
     */
    private var isFirst = true

    /**
     * Created in onMapReady. The camera listeners that post to it are set only in
     * onLocationReceived after the map exists, so it is always created before they use it.
     */
    private lateinit var handler: Handler
    private val MSG_CAMERA_MOVING = 1
    private val MSG_CAMERA_IDLE = 2

    /**
     * The last committed camera position. Searches centre on its target, and it falls back to the
     * device location while it is null.
     */
    var pos: CameraPosition? = null
    /**
     * Break limits in applySearchResults: 500 normally, and maxResultsAll (100) while prices are
     * shown.
     */
    var maxResults = 500
    var maxResultsAll = 100
    private val maxZoom = 15
    private val zoomBase = 3
    /**
     * With zoomTrigger, the camera must move 1 × 2^(15 − zoom) km before pos is replaced. At zoom
     * 13 that is 4 km.
     */
    private val zoomTrigger = 1.0f
    /**
     * Distance assumed when the zoom level changes. It exceeds the trigger distance for zoom 10
     * and above (32 km at zoom 10) but not for zoom 9 (64 km).
     */
    private val zoomDistance = 50f
    /**
     * Whole zoom level of the camera, capped at maxZoom. For example, a zoom of 12.7 becomes 12
     * and 16.5 becomes 15.
     */
    private var currentZoom: Int = 15
    private var lastZoom = 15

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.home_fragment,
            container,
            false
        )
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement ResultListener fails here, at attach time, with a
            // message naming the context.
            callback = context as ResultListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement Callback")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requestApplyInsets(view)

        loadingDialog = createLoadingDialog(requireContext())
        // The user is read from local data before the language check below uses it.
        user = getLocalData(requireContext()).user

        //initial map
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // onMapReady runs later, so the map is not yet ready when this method goes on to request
        // the location.
        mapFragment.getMapAsync(this)

        val imgMyLocation: ImageView = view.findViewById(R.id.img_my_location)
        imgMyLocation.setOnClickListener { v: View -> onMyLocationClick(v) }

        val swShowHotjob: Switch = view.findViewById(R.id.switch_show_hotjob)
        swShowHotjob.setOnCheckedChangeListener(
                CompoundButton.OnCheckedChangeListener
                { buttonView: CompoundButton, isChecked: Boolean ->
                    onShowHotjobChanged(
                        buttonView,
                        isChecked
                    )
                })

        val swShowPrice: Switch = view.findViewById(R.id.switch_show_price)
        swShowPrice.setOnCheckedChangeListener(
                CompoundButton.OnCheckedChangeListener
                { buttonView: CompoundButton, isChecked: Boolean ->
                    onShowPriceChanged(
                        buttonView,
                        isChecked
                    )
                })

        // The user-type dialog opens only when the language is "th" and the stored user type is 0.
        if (user.language == "th") if (getLocalData(requireContext()).userType == 0) {
            UserTypeDialog(
                    requireContext(),
                    true,
                    HomeFragmentPageListener(this)
            ).show()
        }

        // location

        locationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        // The result is handled by onLocationReceived, which waits for the map if it has not
        // arrived yet.
        requestLocation()

        //app rater
        val ctx = requireContext()
        val fm = requireActivity().supportFragmentManager
        val PREFS_NAME = "APP_RATER"
        // 3 days is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, which still fits in an Int for the
        // comparison below.
        val DAYS_UNTIL_PROMPT = 3    //Min number of days
        val LAUNCHES_UNTIL_PROMPT = 10 //Min number of launches

        val prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        val currentTime = System.currentTimeMillis()
        var launch_count = prefs.getInt("LAUNCHES", 0)
        // The "LAST_PROMPT" key holds the time of the first launch until a prompt is shown, and
        // from then on the time of that prompt.
        var date_firstLaunch = prefs.getLong("LAST_PROMPT", 0)

        // On the very first run there is no stored time, so now is stored. Prompting then waits at
        // least three days from this launch.
        if (date_firstLaunch == 0L) {
            date_firstLaunch = currentTime
            editor.putLong("LAST_PROMPT", date_firstLaunch)
        }

        var showPrompt = false

        // Wait at least n days before opening
        val disable = prefs.getBoolean("DISABLED", false)
        // When "DISABLED" is true the launch count is not increased, so no prompt is ever shown.
        if (!disable) {
            launch_count++
            if (launch_count > LAUNCHES_UNTIL_PROMPT) {
                if (currentTime > date_firstLaunch + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000) {
                    showPrompt = true
                }
            }
            editor.putInt("LAUNCHES", launch_count)
        }

        if (showPrompt) {
            // Showing the prompt resets the count and the stored time, so the next prompt needs
            // another 11 launches and three days.
            editor
                .putInt("LAUNCHES", 0)
                .putLong("LAST_PROMPT", System.currentTimeMillis())
                .apply()
            RatingDialogFragment().show(fm, null)

        } else {
            // Writes the updated count, and on a first run the stored time, synchronously.
            editor.commit()
        }

    }

    private fun onLocationReceived(location: Location?) {
        // A location that arrives before the map waits for it, since everything below uses it; a
        // screen left before its map came has no use for it.
        if (!::googleMap.isInitialized) {
            if (isAdded) (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { onLocationReceived(location) }
            return
        }
        // The location is stored in LocationHolder before either task runs, because
        // FetchNearbyTask reads it there in the background.
        if (location != null) {
            LocationHolder.location = location
            val pos =
                    LatLng(location.latitude, location.longitude)
            googleMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            pos,
                            maxZoom.toFloat()
                    )
            )

            val searchList = getLocalData(requireContext()).nearMeList
            // The cached list is used only while LocationHolder.locationReady is false. onStart
            // sets it to true, and onPause and onDetailClick set it to false; any other state
            // fetches again from the server.
            if (searchList.isNotEmpty() && !LocationHolder.locationReady)
                LocalSearchTask(
                        this,
                        showHotjob,
                        showPrice,
                        searchList
                ).execute()
            else {
                val fcmToken = getLocalData(requireContext()).fcmToken
                val userType = getLocalData(requireContext()).userType

                FetchNearbyTask(
                        this,
                        fcmToken!!,
                        userType
                ).execute()
            }

            // A gesture cancels any pending camera messages, so a search runs only after the
            // camera settles and stays still.
            googleMap.setOnCameraMoveStartedListener { reason: Int ->
                if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)  // user move
                {
                    handler.removeMessages(MSG_CAMERA_MOVING)
                    handler.removeMessages(MSG_CAMERA_IDLE)
                }
            }

            // Each settle posts a position check at 300 ms and a search check at 600 ms. These
            // setters replace any listeners set by an earlier location.
            googleMap.setOnCameraIdleListener {
                handler.sendEmptyMessageDelayed(MSG_CAMERA_MOVING, 300)
                handler.sendEmptyMessageDelayed(MSG_CAMERA_IDLE, 600)
            }

        }
        if (location == null) {
            val manager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // With GPS off, the dialog cannot be cancelled. It either opens the location settings
            // or closes the activity.
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                val builder =
                        AlertDialog.Builder(requireContext())
                builder
                    .setMessage("Your location settings is set to Off, Please enable location to use this application")
                val settingsListener = DialogInterface.OnClickListener { _, _ ->
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                builder
                    .setPositiveButton("Settings", settingsListener)
                val cancelListener = DialogInterface.OnClickListener { _, _ ->
                    requireActivity().finish()
                }
                builder
                    .setNegativeButton("Cancel", cancelListener)
                    .setCancelable(false)
                builder.create().show()

            } else requestLocation()
        }
    }

    override fun onMapReady(map: GoogleMap) {
        this.googleMap = map

        googleMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.style_json))

        googleMap.isTrafficEnabled = false
        // Showing the device location needs location permission granted before the map is ready.
        googleMap.isMyLocationEnabled = true
        googleMap.uiSettings.isMyLocationButtonEnabled = false

        val thailand =
                LatLng(13.7473694, 100.4879661)

        // A fixed start view at zoom 12 while the device location is still unknown.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        thailand,
                        12.0f
        ))

        googleMap.setOnMapClickListener { latLng ->
            onMapClick(latLng)
        }

        // Handles the two delayed camera messages. MOVING always fires before IDLE from the same
        // settle, so pos is already set when IDLE compares it.
        handler = object : Handler() {
            override fun handleMessage(message: Message) {
                if (message.what == MSG_CAMERA_MOVING) {
                    val cameraPosition: CameraPosition = googleMap.cameraPosition
                    // The first MOVING message only records the position.
                    if (pos == null) {
                        pos = cameraPosition
                    } else {
                        var dist = distKM(
                            cameraPosition.target.latitude,
                            cameraPosition.target.longitude,
                            pos!!.target.latitude,
                            pos!!.target.longitude
                        )

                        currentZoom = if (cameraPosition.zoom < maxZoom) {
                            cameraPosition.zoom.toInt()
                        } else {
                            maxZoom
                        }

                        // A change of whole zoom level forces dist to 50 km. The position is then
                        // committed whenever the trigger distance for the new level is at most 50
                        // km, so the search radius follows the zoom.
                        if (lastZoom != currentZoom) {
                            dist = zoomDistance
                            lastZoom = currentZoom
                        }

                        // For example, at zoom 14 the camera must have moved at least 2 km for pos
                        // to take the new position.
                        if (dist >= zoomTrigger * 2.0.pow((maxZoom - currentZoom)))
                            pos = cameraPosition
                    }
                } else if (message.what == MSG_CAMERA_IDLE) {
                    // A search runs only when MOVING has just committed the current camera
                    // position. A small move leaves the old pos and skips the search.
                    if (pos!! == googleMap.cameraPosition) {
                        // Errors from a detached fragment are ignored here, for example when
                        // requireContext fails.
                        if (!isFirst) try {
                            val searchList = getLocalData(requireContext()).nearMeList
                            LocalSearchTask(
                                    this@HomeFragment,
                                    showHotjob,
                                    showPrice,
                                    searchList
                            ).execute()

                        } catch (e: Exception) {}
                        else
                            isFirst = false
                    }
                }
            }
        }
    }

    private fun onMapClick(latLng: LatLng) {
        // Tapping empty map hides the info panel that showMarkerInfo opened.
        val layoutInfo: LinearLayout = view?.findViewById(R.id.layout_info)!!
        if (layoutInfo.isShown)
            layoutInfo.visibility = View.GONE
    }

    private fun onMyLocationClick(view: View) {
        if (!::googleMap.isInitialized) return
        // Does nothing until some location has been stored. The map's own fix is preferred and
        // saved when available.
        var location = LocationHolder.location ?: return
        var myLocation =
                LatLng(location.latitude, location.longitude)
        googleMap.myLocation?.let { // from user location
            location = it
            myLocation =
                    LatLng(location.latitude, location.longitude)
            LocationHolder.location = location
        }
        val update = CameraUpdateFactory.newLatLngZoom(
                myLocation,
                maxZoom.toFloat()
        )
        googleMap.animateCamera(update)
    }

    /**
     * The switch value goes straight to the task, which stores it in showHotjob when it runs.
     */
    private fun onShowHotjobChanged(button: CompoundButton, isChecked: Boolean) {
        val searchList = getLocalData(requireContext()).nearMeList
        LocalSearchTask(
                this,
                isChecked,
                showPrice,
                searchList
        ).execute()

    }

    private fun onShowPriceChanged(button: CompoundButton, isChecked: Boolean) {
        val searchList = getLocalData(requireContext()).nearMeList
        LocalSearchTask(
                this,
                showHotjob,
                isChecked,
                searchList
        ).execute()
    }

    /**
     * Location.distanceBetween writes metres into result[0]. Dividing by 1000 gives kilometres, so
     * 2500 m becomes 2.5.
     */
    private fun distKM(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Float {
        val result = FloatArray(1)
        Location.distanceBetween(lat1, lng1, lat2, lng2, result)
        return result[0] / 1000
    }


    /**
     * The background step returns an empty string, so all the work runs in onPostExecute on the
     * main thread, using the list passed in.
     */
    class LocalSearchTask(
        var home: HomeFragment,
        var showHotjob: Boolean,
        var showPrice: Boolean,
        var searchList: ArrayList<Search>
    ) :
        AsyncTask<Any?, Void?, Any?>() {

        override fun doInBackground(vararg params: Any?): Any? {
            return ""
        }

        override fun onPostExecute(result: Any?) {
            val response = result.toString()
            super.onPostExecute(response)

            // Stores the switch states chosen for this run, so later redraws use them.
            home.showHotjob = showHotjob
            home.showPrice = showPrice

            try {
                val latLng: LatLng
                // Searches centre on the committed camera target, or on the stored device location
                // while no position has been committed.
                if (home.pos?.target == null) {
                    val location =
                            LocationHolder.location
                    val myLocation =
                            LatLng(location!!.latitude, location!!.longitude)
                    latLng = myLocation
                } else {
                    latLng = LatLng(
                            home.pos!!.target.latitude,
                            home.pos!!.target.longitude
                    )
                }
                home.applySearchResults(
                        home,
                        latLng.latitude,
                        latLng.longitude,
                        searchList
                )

            } catch (e: Exception) {
                // When no location is stored, the access above throws, and the search centres on
                // the same fixed point as the map's start view.
                val latLng =
                        LatLng(13.7473694, 100.4879661)
                home.applySearchResults(
                        home,
                        latLng.latitude,
                        latLng.longitude,
                        searchList
                )
            }
        }
    }

    private fun applySearchResults(
        home: HomeFragment,
        lat: Double,
        lng: Double,
        searchList: ArrayList<Search>
    ) {
        var searchList = searchList
        try {
            // Only at full zoom are distances stored on each item and the list sorted with
            // HomeItemComparator. At other zooms the distance is computed in the loop below and
            // the list keeps its order.
            if (home.currentZoom == home.maxZoom) {
                for (obj: Search in searchList) {
                    obj.distance =
                            distKM(lat, lng, obj.lat!!, obj.lng!!)
                }
                searchList =
                        ArrayList(searchList.sortedWith(HomeItemComparator()))
            }

            // Markers and their lookup entries are cleared together, so infoMarkers only holds
            // markers from this redraw.
            home.googleMap.clear()
            home.infoMarkers.clear()

            var opt = MarkerOptions()
            var resultCount = 0
            for (i in searchList.indices) {
                val obj = searchList[i]
                val dist = if (home.currentZoom == home.maxZoom)
                    obj.distance!!
                else
                    distKM(
                        lat,
                        lng,
                        obj.lat!!,
                        obj.lng!!
                    )

                // The radius doubles for each level below full zoom. At zoom 15 it is 3 km, and at
                // zoom 13 it is 3 × 4 = 12 km.
                val maxDist =
                    home.zoomBase * 2.0.pow(home.maxZoom - home.currentZoom)

                if (dist < maxDist) {
                    // The limit is checked before counting, so at most 501 in-range items are
                    // counted, or 101 while prices are shown. Items hidden by the hot-job filter
                    // still count.
                    if ((home.showPrice && resultCount > home.maxResultsAll) ||
                        resultCount > home.maxResults
                    )
                        break

                    resultCount++
                    if (!home.showHotjob || obj.isHotjob == 1) {
                        // Each marker is added in its own main-thread message 10 ms later. The
                        // loading dialog below is dismissed before these markers appear.
                        android.os.Handler().postDelayed({
                            addMarker(obj, opt, home)
                        }, 10)
                    } else
                        continue
                }
            }

        } catch (e: Exception) {}
        // Runs even when an exception was ignored above, so the loading dialog always closes.
        home.loadingDialog.dismiss()
    }

    private fun addMarker(obj: Search, opt: MarkerOptions, home: HomeFragment) {

        opt.position(
                LatLng(obj.lat!!, obj.lng!!)
        )

        // In price mode, a hot job is drawn with employment type 99 on its price marker. Otherwise
        // the pin colour follows the hot-job flag first, then employment types 1 and 2, then
        // everything else.
        opt.icon(
            if (home.showPrice) {
                val employmentType =
                        if (obj.isHotjob == 1) 99
                        else obj.employmentType
                val priceMarker = createPriceMarker(
                        home.requireContext(),
                        obj.wageMin!!,
                        employmentType!!
                )
                BitmapDescriptorFactory.fromBitmap(priceMarker)

            } else {
                BitmapDescriptorFactory.fromResource(
                        when {
                            obj.isHotjob == 1 -> {
                                R.drawable.pin_fire
                            }
                            obj.employmentType == 1 -> {
                                R.drawable.pin_green
                            }
                            obj.employmentType == 2 -> {
                                R.drawable.pin_orange
                            }
                            else -> {
                                R.drawable.pin_violet
                            }
                        }
                )
            }
        )

        // The marker is stored with its listing so showMarkerInfo can find the listing from the
        // tapped marker.
        val marker: Marker = home.googleMap.addMarker(opt)

        // The map holds one click listener. Setting it on every add replaces the previous one with
        // the same handler.
        home.googleMap.setOnMarkerClickListener { marker: Marker ->
            showMarkerInfo(home, marker)
        }

        home.infoMarkers[marker] = obj
    }

    private fun showMarkerInfo(home: HomeFragment, marker: Marker): Boolean {
        val searchForMarker =
                home.infoMarkers[marker]!!

        // The panel gets a red border for hot jobs and a white background otherwise.
        home.view?.findViewById<LinearLayout>(R.id.layout_info)!!.setVisibility(View.VISIBLE)

        if (searchForMarker.isHotjob != 1)
            home.view?.findViewById<LinearLayout>(R.id.layout_info)!!.setBackground(
                ContextCompat.getDrawable(
                    home.requireContext(),
                    R.drawable.bg_button_white
                )
            )
        else
            home.view?.findViewById<LinearLayout>(R.id.layout_info)!!
                .setBackground(
                    ContextCompat.getDrawable(
                        home.requireContext(),
                        R.drawable.bg_border_red
                    )
                )

        home.view?.findViewById<TextView>(R.id.text_name)!!.text =
                searchForMarker.name!!.trim()
        home.view?.findViewById<TextView>(R.id.text_bu_type)!!.text =
                searchForMarker.businessTypeName!!.trim()
        home.view?.findViewById<TextView>(R.id.text_paid_type)!!.text =
                searchForMarker.employmentTypeName!!.trim()

        val payMin = home.view?.findViewById<TextView?>(R.id.text_pay_min)!!
        val payMax = home.view?.findViewById<TextView?>(R.id.text_pay_max)!!

        val wageMin =
                searchForMarker.wageMin
        val wageMax =
                searchForMarker.wageMax

        // When both wages are 0, the minimum is blank and the maximum shows the "as agreed"
        // string.
        if (wageMin!!.toInt() == 0 && wageMax!!.toInt() == 0) {
            payMin.text = ""
            payMax.text = home.requireContext().getString(R.string.as_agreed)
        } else {
            payMin.text = if (wageMin != null) {
                // Groups thousands, so 15000 shows as "15,000฿". The maximum is shown after a
                // spaced dash.
                val format = DecimalFormat("#,###,###,###")
                "${format.format(wageMin.toInt())}฿"
            } else "0"

            payMax.text = "  -   " + if (wageMax != null) {
                val format = DecimalFormat("#,###,###,###")
                "${format.format(wageMax.toInt())}฿"
            } else "0"
        }

        // The wage colour follows employment type: green for 1, orange for 2 and violet otherwise,
        // matching the pin colours.
        val textColor = when (searchForMarker.employmentType) {
            1 -> {
                R.color.colorGreenText
            }
            2 -> {
                R.color.colorOrangeText
            }
            else -> {
                R.color.colorVioletText
            }
        }

        payMin.setTextColor(
            ContextCompat.getColor(
                home.requireContext(),
                textColor
            )
        )

        payMax.setTextColor(
            ContextCompat.getColor(
                home.requireContext(),
                textColor
            )
        )

        ImageLoader.loadRounded(
                home.requireContext(),
                searchForMarker.thumbnail!!,
                home.view?.findViewById(R.id.image)!!
        )

        val layoutDetail: RelativeLayout =
                home.view?.findViewById(R.id.btn_detail)!!
        layoutDetail.setOnClickListener(View.OnClickListener { v: View ->
            onDetailClick(
                searchForMarker,
                v
            )
        })
        // Returning true marks the tap as handled, so the map does not run its default marker
        // behaviour.
        return true
    }

    private fun onDetailClick(searchForMarker: Search, v: View) {
        // Clears the flag before leaving for the detail screen. The flag decides whether
        // onLocationReceived reuses the cached list or fetches again.
        LocationHolder.locationReady = false
        val intent = SearchActivity.createIntent(requireActivity())
        intent.putExtra(
                "search_type",
                "show_detail"
        )
        intent.putExtra(
                "detail",
                Gson().toJson(searchForMarker)
        )
        startActivity(intent)
    }

    // request

    private fun requestLocation() {
        // Uses the last known location, which may be null. onLocationReceived handles the null
        // case.
        locationClient.lastLocation
            .addOnSuccessListener { location: Location? ->
                onLocationReceived(location)
            }
    }

    override fun onStart() {
        super.onStart()
        // Set before onResume, so a resumed screen requests the location again and
        // onLocationReceived fetches from the server.
        LocationHolder.locationReady = true
    }

    override fun onResume() {
        super.onResume()
        if (LocationHolder.locationReady)
            requestLocation()
    }

    override fun onPause() {
        super.onPause()
        LocationHolder.locationReady = false
    }

    class FetchNearbyTask(
        var home: HomeFragment,
        var token: String,
        var userType: Int
    ) :
        AsyncTask<String, Void, String>() {
        // Taken while the fragment is attached, so the request still runs if the screen is left.
        private val context = home.requireContext().applicationContext

        override fun doInBackground(vararg strings: String): String? {
            val body = JSONObject()
            body.put(
                    "fcm_token",
                    token
            )
            body.put(
                    "user_type",
                    userType
            )
            body.put(
                    "lat",
                    LocationHolder.location!!.latitude
            )
            body.put(
                    "lng",
                    LocationHolder.location!!.longitude
            )
            // The request sends the token, the user type and the stored coordinates to
            // "api_nearme".
            return ApiService().postRequest(
                    context,
                    "api_nearme",
                    body,
                    ArrayList()
            )
        }

        override fun onPostExecute(response: String) {
            super.onPostExecute(response)
            // A screen left meanwhile, e.g. on rotation, has nothing to fill; its dialog went with
            // its activity.
            if (!home.isAdded) return

            try {
                val json = JSONObject(response)

                // Any status other than 200 stops processing. Status 999 carries a "title" and a
                // "message", which open a confirm dialog of type "999". Other statuses show the
                // server message.
                if (json.getInt("status") != 200) {
                    home.loadingDialog!!.dismiss()

                    if (json.getInt("status") == 999) {
                        val obj = json.getJSONObject("data")
                        val title = obj.getString("title")
                        val message = obj.getString("message")

                        val info =
                                FCMModel()
                        info.title = title
                        info.body = message
                        info.typeMsg = "999"
                        ConfirmDialog(
                                home.requireContext(),
                                info
                        ).show()

                        return

                    } else {
                        val message = json.getString("message")
                        Toast.makeText(
                                home.context,
                                message,
                                Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }

                // On status 200, "data" is parsed into listings with Gson.
                val jsonArray = json.getJSONArray("data")
                val searchList = Gson().fromJson(
                        jsonArray.toString(),
                        Array<Search>::class.java
                )
                val array =
                        ArrayList(searchList.toList())

                // An empty result only closes the dialog, and the markers already on the map stay.
                if (array.isEmpty()) {
                    home.loadingDialog!!.dismiss()

                } else {
                    // The list is saved so that later LocalSearchTask runs reuse it without a
                    // request.
                    getLocalStorage(home.requireContext())
                            .saveNearMeList(array)
                    home.applySearchResults(
                            home,
                            LocationHolder.location!!.latitude,
                            LocationHolder.location!!.longitude,
                            array
                    )
                }
            } catch (e: Exception) {
                // Any parse or lookup error closes the dialog and shows the exception message.
                home.loadingDialog!!.dismiss()

                Toast.makeText(
                        home.context,
                        e.message,
                        Toast.LENGTH_SHORT
                ).show()
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            // The loading dialog is shown before the request and, while the screen is shown,
            // dismissed on every path in onPostExecute, either directly or through
            // applySearchResults.
            home.loadingDialog!!.show()
        }
    }
}
