/*
 * Shows job search results as pins on a Google map and redraws them as the camera moves. Once the
 * map is ready, the job list cached in local storage is drawn; if that cache is empty, the keyword
 * is posted to the search API and the response is cached and then drawn. Each camera idle queues
 * two delayed handler messages. The first stores a new centre once the camera has moved far enough
 * for its zoom level. The second redraws from the cache if the camera still sits at that stored
 * centre. loadMarkers clears the map and queues pins within a zoom-scaled radius of a centre, up
 * to a cap, and showMarkerInfo fills the info panel from the marker-to-job map.
 */
package app.search.detail

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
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
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.th.hotjob.R
import com.th.hotjob.core.storage.getLocalStorage
import com.th.hotjob.core.util.createLoadingDialog
import com.th.hotjob.core.util.createPriceMarker
import app.binding.state.LocationHolder
import app.binding.service.ApiService
import app.binding.service.ImageLoader
import app.binding.SearchMapFragmentBinding
import app.jobs.model.Keyword
import app.jobs.model.Search
import com.th.hotjob.ui.main.search.callback.SearchNavigator
import org.json.JSONObject
import java.text.DecimalFormat
import java.util.HashMap
import kotlin.math.pow

class SearchMapFragment : Fragment(), OnMapReadyCallback {
    private lateinit var binding: SearchMapFragmentBinding
    /**
     * Set in onAttach and dereferenced with !! by loadMarkers and the click handlers, so those
     * must only run while the fragment is attached to a SearchNavigator host.
     */
    var callback: SearchNavigator? = null
    private var progressDialog: Dialog? = null
    private var googleMap: GoogleMap? = null
    /**
     * Read by loadMarkers and addMarker to choose price pins and the lower marker cap; only
     * MarkerRefreshTask.onPostExecute writes it, so a switch toggle takes effect when that task
     * posts its result.
     */
    private var showPrice = false
    private var handler: Handler? = null
    /**
     * Centre used for distance filtering on redraw. The first move message sets it; after that it
     * changes only when the camera has travelled past the zoom-scaled threshold.
     */
    private var lastCameraPosition: CameraPosition? = null

    private var keyword: Keyword = Keyword()
    /**
     * Lets showMarkerInfo find the job behind a tapped marker; loadMarkers clears it together with
     * the map so no entry points at a removed marker.
     */
    private val markerSearches = HashMap<Marker, Search>()
    /**
     * Starts true so the first idle check that finds a stored position only clears the flag
     * instead of redrawing over the initial load; nothing here sets it back to true.
     */
    private var skipNextIdle = true

    /**
     * The move message runs 300 ms and the idle message 600 ms after the camera stops, so the idle
     * check compares against whatever the move step stored.
     */
    private val cameraMoveMessage = 1
    private val cameraIdleMessage = 2

    /**
     * Checked in loadMarkers before each pin is queued. The loop breaks only once the queued count
     * exceeds the cap, so with maxMarkersWithPrice at 100 the 102nd candidate in range stops it
     * after 101 pins.
     */
    private var maxMarkers = 500
    private var maxMarkersWithPrice = 100
    private val maxZoom = 15
    /**
     * markerSpacing is the pin radius in km at maxZoom, and minDistanceFactor is the camera-move
     * threshold in km at maxZoom; each doubles for every level below maxZoom.
     */
    private val markerSpacing = 3
    private val minDistanceFactor = 1.0f
    /**
     * Substituted as the travelled distance whenever the whole zoom level changes. 50 km clears
     * the threshold down to zoom 10 (32 km), but not at zoom 9 (64 km) or lower.
     */
    private val zoomChangeDistance = 50.0f

    /**
     * Whole-number zoom clamped to maxZoom; loadMarkers uses it to decide whether to sort by
     * distance and how wide the pin radius is.
     */
    private var zoomLevel = maxZoom
    private var previousZoomLevel = maxZoom

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time with a readable message when the host activity does not implement
        // SearchNavigator.
        callback = try {
            context as SearchNavigator
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement Callback")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.search_map_fragment,
            container,
            false
        )
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.requestApplyInsets(view)
        // The loading dialog is shown and dismissed by the tasks and loadMarkers through !!, so
        // they depend on this having run first.
        progressDialog = createLoadingDialog(requireContext())
        (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        requireView().findViewById<ImageView>(R.id.img_my_location).setOnClickListener { v: View? -> onMyLocationClick(v) }
        requireView().findViewById<Switch>(R.id.switch_show_price).setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean -> onShowPriceChanged(buttonView, isChecked) }
        requireView().findViewById<LinearLayout>(R.id.btn_show_list).setOnClickListener { v: View? -> onShowListClick(v) }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // The blue location dot stays on while the built-in button is hidden; img_my_location
        // handles recentring instead.
        this.googleMap!!.setMyLocationEnabled(true)
        this.googleMap!!.getUiSettings().setMyLocationButtonEnabled(false)
        this.googleMap!!.setOnMapClickListener { latLng: LatLng? -> onSetOnMapClick(latLng) }
        val location: Location? = LocationHolder.location
        if (location != null) {
            val latLng = com.google.android.gms.maps.model.LatLng(
                location.getLatitude(),
                location.getLongitude()
            )
            // Zoom 16 is above maxZoom, so the first move message clamps zoomLevel to 15 and the
            // first redraw sorts by distance.
            this.googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f))
        }


        // Markers load only when arguments exist; otherwise keyword stays default and the map
        // stays empty until a switch toggle or a later idle redraw.
        val bundle = arguments
        if (bundle != null) {
            val gson = Gson()
            // The same keyword is the request body in SearchLoadTask and is passed on again by
            // onShowListClick.
            keyword = gson.fromJson(bundle.getString("search_keyword"), Keyword::class.java)
            val prefsManager = getLocalStorage(requireContext())
            val searchList: java.util.ArrayList<Search?> = prefsManager.getJobList()
            // A non-empty cache is redrawn without a network request; only an empty one triggers
            // SearchLoadTask.
            if (!searchList.isEmpty()) {
                MarkerRefreshTask(this@SearchMapFragment, showPrice, searchList).execute()
            } else {
                SearchLoadTask(this@SearchMapFragment).execute()
            }
        }
        this.googleMap!!.setOnCameraMoveStartedListener { reason: Int -> onCameraMoveStarted(reason) }
        // Every idle queues both messages. A gesture start removes pending ones through
        // onCameraMoveStarted, so only the idle that ends a drag is processed.
        this.googleMap!!.setOnCameraIdleListener { scheduleCameraUpdates() }
        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread here, so the map can be touched from handleMessage.
        handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == cameraMoveMessage) {
                    val cameraPosition = googleMap.cameraPosition
                    if (lastCameraPosition == null) {
                        lastCameraPosition = cameraPosition
                    } else {
                        // Uses googleMap, the onMapReady parameter captured here, not the field.
                        var distance = distanceKm(
                            cameraPosition.target.latitude,
                            cameraPosition.target.longitude,
                            lastCameraPosition!!.target.latitude,
                            lastCameraPosition!!.target.longitude
                        )
                        // Truncates fractional zoom, e.g. 13.8 becomes 13 and 16.0 is clamped to
                        // 15.
                        zoomLevel =
                            if (cameraPosition.zoom < maxZoom) cameraPosition.zoom.toInt() else maxZoom
                        if (previousZoomLevel != zoomLevel) {
                            distance = zoomChangeDistance
                            previousZoomLevel = zoomLevel
                        }
                        // Distance threshold considering the zoom level
                        if (distance >= minDistanceFactor * 2.0.pow((maxZoom - zoomLevel).toDouble())) {
                            // If the threshold is not met the old centre is kept. For example, at
                            // zoom 12 the threshold is 1 × 2^3 = 8 km, so a 5 km pan keeps the old
                            // centre. The idle message then sees a different position and skips
                            // the redraw.
                            lastCameraPosition = cameraPosition
                        }
                    }
                } else if (msg.what == cameraIdleMessage) {
                    // CameraPosition equality covers target, zoom, tilt and bearing, so the redraw
                    // happens only when the move step just stored the current position. The
                    // earlier move message guarantees the field is non-null here.
                    if (lastCameraPosition!! == googleMap.getCameraPosition()) {
                        if (!skipNextIdle) {
                            val prefsManager = getLocalStorage(requireContext())
                            val searchList: java.util.ArrayList<Search?> =
                                prefsManager.getJobList()
                            MarkerRefreshTask(this@SearchMapFragment, showPrice, searchList)
                                .execute()
                        } else {
                            skipNextIdle = false
                        }
                    }
                }
            }
        }
    }

    /** Distance in kilometres between two coordinates.  */
    fun distanceKm(
        lat1: Double,
        lon1: Double,
        lat2: Double,
        lon2: Double
    ): Float {
        // Location.distanceBetween writes metres into result[0]; dividing by 1000 gives km, e.g.
        // 2500 m becomes 2.5.
        val result = FloatArray(1)
        Location.distanceBetween(lat1, lon1, lat2, lon2, result)
        return (result[0] / 1000)
    }
    /**
     * Does nothing without a stored location, even if the map has a live fix. When the map does
     * have one, that fix wins and is written back to LocationHolder. Zoom 15 equals maxZoom, so
     * the next redraw sorts by distance.
     */
    private fun onMyLocationClick(view: View?) {
        if (googleMap == null) {
            return
        }
        val hotJobLocation: Location? = LocationHolder.location
        if (hotJobLocation == null) {
            return
        }
        var latLng = com.google.android.gms.maps.model.LatLng(
            hotJobLocation.getLatitude(),
            hotJobLocation.getLongitude()
        )
        val androidLocation = googleMap!!.myLocation
        if (androidLocation != null) {
            latLng =
                com.google.android.gms.maps.model.LatLng(androidLocation.latitude, androidLocation.longitude)
            LocationHolder.location = googleMap!!.myLocation
        }
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15.0f)
        googleMap!!.moveCamera(cameraUpdate)
    }

    /**
     * Redraws from the cache with the new flag; the task copies it into showPrice before
     * loadMarkers reads it.
     */
    private fun onShowPriceChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val prefsManager = getLocalStorage(requireContext())
        val searchList: java.util.ArrayList<Search?> = prefsManager.getJobList()
        MarkerRefreshTask(this@SearchMapFragment, isChecked, searchList).execute()
    }

    /**
     * Passes the keyword under the same "search_keyword" key that onMapReady reads, so the list
     * screen runs the same search.
     */
    private fun onShowListClick(view: View?) {
        val fragment: Fragment = SearchFragment()
        val bundle = Bundle()
        bundle.putString("search_keyword", Gson().toJson(keyword))
        fragment.setArguments(bundle)
        callback!!.openScreen("SearchList", fragment)
    }

    /**
     * A tap on empty map space hides the info panel opened by showMarkerInfo.
     */
    private fun onSetOnMapClick(latLng: com.google.android.gms.maps.model.LatLng?) {
        val searchResultView: LinearLayout? = requireView().findViewById<LinearLayout?>(R.id.layout_info)
        if (searchResultView!!.isShown()) {
            searchResultView.setVisibility(View.GONE)
        }
    }

    /**
     * Only user gestures cancel the queued messages; programmatic moves such as onMyLocationClick
     * leave them pending.
     */
    private fun onCameraMoveStarted(reason: Int) {
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            handler!!.removeMessages(cameraMoveMessage)
            handler!!.removeMessages(cameraIdleMessage)
        }
    }

    private fun scheduleCameraUpdates() {
        handler!!.sendEmptyMessageDelayed(cameraMoveMessage, 300)
        handler!!.sendEmptyMessageDelayed(cameraIdleMessage, 600)
    }

    private class SearchLoadTask(private val fragment: SearchMapFragment) :
        AsyncTask<Any?, Void?, Any?>() {
        // Taken while the fragment is attached, so the request still runs if the screen is left.
        private val context = fragment.requireContext().applicationContext

        override fun onPreExecute() {
            super.onPreExecute()
            // Shown before the request; loadMarkers dismisses it on success, and each error branch
            // below dismisses it itself.
            fragment.progressDialog!!.show()
        }

        override fun doInBackground(vararg params: Any?): Any? {
            // The keyword is serialized with Gson and sent as the JSON body of the search request.
            val obj = JSONObject(Gson().toJson(fragment.keyword))
            return ApiService().postRequest(context, "api_searchjob", obj, java.util.ArrayList())
        }

        override fun onPostExecute(result: Any?) {
            // Requires postRequest to hand back a String, because the cast happens before any
            // check.
            val res = result as String
            super.onPostExecute(res)
            // A screen left meanwhile, e.g. on rotation, has nothing to fill; its dialog went with
            // its activity.
            if (!fragment.isAdded) return
            try {
                val obj = JSONObject(res)
                val statusCode = obj.getInt("status")
                // The status is read from the response body, not from the HTTP layer, and only 200
                // is treated as success.
                if (statusCode == 200) {
                    val data = obj.getJSONArray("data")
                    val searchArr = Gson().fromJson(
                        data.toString(),
                        Array<Search>::class.java
                    )
                    // Copied into a mutable ArrayList because loadMarkers expects one and the
                    // cache stores this type.
                    val jobList = java.util.ArrayList<Search?>(
                        java.util.Arrays.asList(
                            *searchArr
                        )
                    )

                    val prefsManager = getLocalStorage(fragment.requireContext())
                    // Cached so later idle redraws, price toggles and returns to this screen reuse
                    // it without another request.
                    prefsManager.saveJobList(jobList)

                    // With no location stored yet, markers centre on the same fixed coordinates
                    // as MarkerRefreshTask's fallback.
                    val hotJobLocation: Location? = LocationHolder.location
                    loadMarkers(fragment,hotJobLocation?.getLatitude() ?: 13.7473694, hotJobLocation?.getLongitude() ?: 100.4879661, jobList)
                } else {
                    // The server's own message is shown to the user when the body status is not
                    // 200.
                    fragment.progressDialog!!.dismiss()
                    val message = obj.getString("message")
                    Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Any parse or field error dismisses the dialog, is only logged, and draws no
                // markers.
                fragment.progressDialog!!.dismiss()
                Log.e("HotJob", e.message.toString())
            }
        }
    }

    /**
     * Performs no background work; the refresh runs in onPostExecute on the main thread, after the
     * caller's current callback returns.
     */
    private class MarkerRefreshTask(
        private val fragment: SearchMapFragment,
        private val showPrice: Boolean,
        private val searchList: java.util.ArrayList<Search?>
    ) : AsyncTask<Any?, Void?, Any?>() {
        override fun doInBackground(vararg params: Any?): Any? {
            return ""
        }

        override fun onPostExecute(result: Any?) {
            super.onPostExecute(result as String)
            // Applied before loadMarkers so the pin style and the cap match the requested mode.
            fragment.showPrice = showPrice
            try {
                var latLng: LatLng? = null
                val lastCameraPosition: CameraPosition? = fragment.lastCameraPosition
                // The centre comes from the last stored camera position, then the stored device
                // location, then fixed coordinates.
                if (lastCameraPosition != null && lastCameraPosition.target != null) {
                    latLng = LatLng(
                        lastCameraPosition.target.latitude,
                        lastCameraPosition.target.longitude
                    )
                } else {
                    // With no stored location the !! throws, which sends control to the
                    // fixed-coordinate fallback below.
                    val hotJobLocation: Location = LocationHolder.location!!
                    latLng = LatLng(hotJobLocation.getLatitude(), hotJobLocation.getLongitude())
                }
                loadMarkers(fragment,latLng.latitude, latLng.longitude, searchList)
            } catch (e: Exception) {
                // Any exception in the block above ends here, including one thrown by the first
                // loadMarkers call, which is then retried with fixed coordinates.
                loadMarkers(
                    fragment,
                    13.7473694,
                    100.4879661,
                    searchList
                )
            }
        }
    }

    companion object {

        /**
         * Redraws every pin around lat/lon. The total count is reported before any filtering, so
         * it can exceed the number of pins drawn.
         */
        private fun loadMarkers(
            fragment: SearchMapFragment,
            lat: Double,
            lon: Double,
            searchList: java.util.ArrayList<Search?>
        ) {
            val searchCount: Int = searchList.size
            fragment.callback!!.showResultCount(searchCount, "")

            // Sort data when zoom is at max level
            var display: java.util.ArrayList<Search?>
            try {
                // Only at maxZoom is the list sorted nearest-first, so the cap keeps the closest
                // jobs; at lower zooms the cached order decides which pins survive.
                if (fragment.zoomLevel == fragment.maxZoom) {
                    for (search in searchList) {
                        // Writes distance into the same Search objects held by searchList, and the
                        // loop below reuses these values at maxZoom.
                        search!!.distance = fragment.distanceKm(lat, lon, search.lat!!, search.lng!!)
                    }
                    val sorted = searchList.sortedWith(Comparator<Search?> { m1, m2
                        ->
                        compareBy<Search?> { it?.distance }.compare(m1,m2)
                    }
                    )
                    display = java.util.ArrayList(sorted)
                    } else {
                    display = searchList
                    }
                    val googleMap = fragment.googleMap!!
                    // Map and marker lookup are cleared together so no stale marker still resolves
                    // to a job.
                    googleMap.clear()
                    fragment.markerSearches.clear()
                    // One MarkerOptions is shared by every queued pin; each addMarker call sets
                    // position and icon right before adding its marker.
                    val markOps = MarkerOptions()
                    // Radius in km: at zoom 15 it is 2^0 × 3 = 3 km, and at zoom 13 it is 2^2 × 3
                    // = 12 km.
                    val limit =
                    2.0.pow((fragment.maxZoom - fragment.zoomLevel).toDouble()) * fragment.markerSpacing
                    // Each pin is posted 10 ms later on the main looper, so pins appear after this
                    // method returns and after the dialog is dismissed.
                    val handler = Handler()
                    var i = 0
                    var marked = 0
                    val total = display.size
                    while (i < total) {
                        val search = display.get(i)
                        var distance: Float
                        if (fragment.zoomLevel == fragment.maxZoom) {
                            distance = search!!.distance!!
                        } else {
                            distance = fragment.distanceKm(lat, lon, search!!.lat!!, search.lng!!)
                        }
                        // Jobs outside the radius are skipped and do not count toward the cap.
                        if (distance >= limit) {
                            i++
                            continue
                        }
                        if ((fragment.showPrice && marked > fragment.maxMarkersWithPrice) || (marked > fragment.maxMarkers)) {
                            break
                        }
                        marked++
                        handler.postDelayed(Runnable { addMarker(search!!, markOps,fragment) }, 10)
                        i++
                    }
            } catch (e: java.lang.Exception) {
            }
            fragment.progressDialog!!.dismiss()
            }

            /**
             * Runs once per posted pin on the main thread. It sets the pin's position and icon,
             * adds it, and records it in markerSearches.
             */
            private fun addMarker(search: Search, markOps: MarkerOptions, fragment: SearchMapFragment) {
            markOps.position(
            LatLng(
            search.lat!!, java.lang.Double.valueOf(
                search.lng!!
            )
            )
            )
            val icon: BitmapDescriptor?
            if (fragment.showPrice) {
            // Hot jobs pass 99 in place of their employment type; the pin is drawn from wageMin.
            val pin = createPriceMarker(
                    fragment.requireContext(),
                    search.wageMin!!,
            (if (search.isHotjob == 1) 99 else search.employmentType)!!
            )
            icon = BitmapDescriptorFactory.fromBitmap(pin)
        } else {
            // The hot-job pin overrides the type colour. Type 1 is green, type 2 is orange, and
            // any other value, including null, is violet.
            val pin = if (search.isHotjob == 1) R.drawable.pin_fire else when(search.employmentType) {
                1 -> R.drawable.pin_green
                2 -> R.drawable.pin_orange
                else -> R.drawable.pin_violet
            }
            icon = BitmapDescriptorFactory.fromResource(pin)
        }
            markOps.icon(icon)
            val marker = fragment.googleMap!!.addMarker(markOps)
            // The listener is set again for every pin, but each time it has the same behaviour, so
            // the map keeps one working handler.
            fragment.googleMap!!.setOnMarkerClickListener { marker: Marker ->
                showMarkerInfo(marker, fragment)
            }
            fragment.markerSearches.put(marker, search)
        }

        /**
         * Fills the info panel for the tapped marker. Returning true tells the map the click was
         * handled, so its default marker behaviour is skipped.
         */
        private fun showMarkerInfo(marker: Marker, fragment: SearchMapFragment): Boolean {
            val search: Search = fragment.markerSearches.get(marker)!!
            val searchResultView: LinearLayout? = fragment.requireView().findViewById<LinearLayout?>(R.id.layout_info)
            searchResultView!!.setVisibility(View.VISIBLE)

            // Background
            val backgroundDrawable: Drawable? = ContextCompat.getDrawable(
                fragment.requireContext(),
                if (search.isHotjob == 1) R.drawable.bg_border_red else R.drawable.bg_button_white
            )
            // Hot jobs get the red-bordered panel; all others use the white one.
            fragment.requireView().findViewById<LinearLayout>(R.id.layout_info).setBackground(
                backgroundDrawable
            )

            // Detail
            fragment.requireView().findViewById<TextView>(R.id.text_name).setText(search.name!!.trim())
            fragment.requireView().findViewById<TextView>(R.id.text_bu_type)
                .setText(search.businessTypeName!!.trim())
            fragment.requireView().findViewById<TextView>(R.id.text_paid_type)
                .setText(search.employmentTypeName!!.trim())

            // Wage
            val tvWageMin = fragment.requireView().findViewById<TextView>(R.id.text_pay_min)
            val tvWageMax = fragment.requireView().findViewById<TextView>(R.id.text_pay_max)
            // Both wages zero shows only the "as agreed" text. Otherwise 8000 and 12000 become
            // "8,000฿" and "  -  12,000฿", with commas grouping every three digits.
            if (search.wageMin!!.toInt() == 0 && search.wageMax!!.toInt() == 0) {
                tvWageMin.setText("")
                tvWageMax.setText(fragment.requireContext().getString(R.string.as_agreed))
            } else {
                tvWageMin.setText(
                    if (search.wageMin != null) DecimalFormat("#,###,###,###").format(
                        search.wageMin!!.toInt()
                    ) + "฿" else "0"
                )
                tvWageMax.setText(
                    "  -  " + (if (search.wageMax != null) DecimalFormat("#,###,###,###").format(
                        search.wageMax!!.toInt()
                    ) + "฿" else "0")
                )
            }

            // Color
            val colorRes = when(search.employmentType) {
                1 -> R.color.colorGreenText
                2 -> R.color.colorOrangeText
                else -> R.color.colorVioletText
            }
            val textColor: Int = ContextCompat.getColor(
                fragment.requireContext(),
                colorRes
            )
            tvWageMin.setTextColor(textColor)
            tvWageMax.setTextColor(textColor)

            // Thumbnail
            ImageLoader.loadRounded(fragment.requireContext(), search.thumbnail!!, fragment.requireView().findViewById<ImageView>(R.id.image))

            // The listener is replaced on every marker tap, so the detail button always opens the
            // job most recently shown.
            fragment.requireView().findViewById<RelativeLayout>(R.id.btn_detail)
                .setOnClickListener { v: View? ->
                    onDetailClick(
                        search,
                        fragment,
                        v
                    )
                }
            return true
        }

        /**
         * The detail screen receives the full job as Gson JSON under the "detail" key.
         */
        private fun onDetailClick(search: Search, fragment: SearchMapFragment, view: View?) {
            val detailFragment: Fragment = JobDetailFragment()
            val bundle = Bundle()
            val detail = Gson().toJson(search)
            bundle.putString("detail", detail)
            detailFragment.setArguments(bundle)
            fragment.callback!!.openScreen("SearchDetail", detailFragment)
        }
    }
}
