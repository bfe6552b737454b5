/*
 * Lets the user pick a job's location by panning a map, then passes the job data on to the next
 * posting step. onViewCreated asks for the map and wires the OK button. When the map is ready,
 * onMapReady restores the job detail and image list from the fragment's JSON arguments and centres
 * the camera on LocationHolder's location if it has one. It also records the map centre into the
 * job each time the camera comes to rest. The OK button serialises both values back to JSON and
 * hands a PostJobStepOneFragment to the host, which onAttach requires to be a PairListener.
 */
package app.job.preview

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.state.LocationHolder
import app.binding.PostJobMapFragmentBinding
import app.feature.listener.PairListener
import app.jobs.model.JobDetail
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.th.hotjob.R

class PostJobMapFragment : Fragment(), OnMapReadyCallback {
    private lateinit var binding: PostJobMapFragmentBinding
    private var googleMap: GoogleMap? = null
    /**
     * Starts empty and is replaced by the "detail" argument in onMapReady; its coordinates change
     * only when the camera-idle listener runs.
     */
    private var jobDetail = JobDetail()
    private var imageList = ArrayList<String>()
    /**
     * Set in onAttach from the hosting context.
     */
    private var callback: PairListener? = null

    // Stores the current map centre as the job's position
    private fun saveCameraPosition() {
        // Only called from the idle listener that onMapReady registers, so the map is already
        // assigned here.
        val position = googleMap!!.cameraPosition.target
        jobDetail.lat = position.latitude
        jobDetail.lng = position.longitude
    }

    private fun onNextClicked(view: View) {
        val stepOneTitle = "${getString(R.string.work_detail)} (1/2)"
        val fragment: Fragment = PostJobStepOneFragment().also {
            val gson = Gson()
            it.arguments = (Bundle().apply {
                // Uses the same keys that onMapReady reads, so the next step gets the data in the
                // same shape.
                putString("detail", gson.toJson(jobDetail))
                putString("image_list", gson.toJson(imageList))
            })
        }
        // Passes the step title, the tag and the new fragment to the host.
        callback!!.onPair(stepOneTitle, "PostJob1", fragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.post_job_map_fragment, container, false)
        return binding.root
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap.also {
            it.isMyLocationEnabled = false
            it.uiSettings.isMyLocationButtonEnabled = false
            // Without arguments, the default empty job and image list are kept.
            arguments?.let { bundle ->
                jobDetail = Gson().fromJson(bundle.getString("detail"), JobDetail::class.java)
                imageList = ArrayList(
                    Gson().fromJson(
                        bundle.getString("image_list"),
                        Array<String>::class.java
                    ).asList()
                )
            }
            LocationHolder.location?.let { location ->
                val position = LatLng(location.latitude, location.longitude)
                it.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16f))
            }
            // Runs after each pan or zoom settles, so lat and lng always hold the centre where the
            // camera last came to rest.
            it.setOnCameraIdleListener {
                saveCameraPosition()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.requestApplyInsets(view)
        (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        (this.view?.findViewById<View>(R.id.btn_ok) as RelativeLayout).setOnClickListener(this::onNextClicked)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that doesn't implement PairListener fails attachment with a message naming the
        // context.
        callback = try {
            context as PairListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement Callback")
        }
    }
}
