package app.job.preview

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import app.binding.ResourceIds
import app.binding.state.LocationHolder
import app.binding2.OkButtonBaseBinding
import app.feature.listener.PairListener
import app.jobs.model.JobDetail
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.th.hotjob.R
import d.h.m.p
import d.l.d.m_2
import e.c.a.b.d.n.z
import e.c.a.b.i.b
import e.c.a.b.i.d_2

class PostJobMapFragment : m_2(), d_2 {
    private lateinit var binding: OkButtonBaseBinding
    private var googleMap: b? = null
    private var jobDetail = JobDetail()
    private var imageList = ArrayList<String>()
    private var callback: PairListener? = null

    // Stores the current map centre as the job's position
    private fun saveCameraPosition() {
        val position = googleMap!!.b().e_4
        jobDetail.lat = position.e_4
        jobDetail.lng = position.f
    }

    /**
     * The detail and image list go to step one as JSON strings under "detail" and "image_list",
     * the same keys read back when this screen is restored.
     */
    private fun onNextClicked(view: View) {
        val stepOneTitle = "${H(R.string.work_detail)} (1/2)"
        val fragment: m_2 = PostJobStepOneFragment().also {
            val gson = Gson()
            it.E0(Bundle().apply {
                putString("detail", gson.toJson(jobDetail))
                putString("image_list", gson.toJson(imageList))
            })
        }
        callback!!.pair(stepOneTitle, "PostJob1", fragment)
    }

    override fun X(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.post_job_map_fragment, container, false)
        return binding.d_4
    }

    /**
     * The arguments bundle is read only once the map is ready, so saved detail and images replace
     * the defaults before the camera listener can write to jobDetail.
     */
    override fun g(googleMap: b) {
        this.googleMap = googleMap.also {
            it.f(false)
            it.d().a(false)
            k?.let { bundle ->
                jobDetail = Gson().fromJson(bundle.getString("detail"), JobDetail::class.java)
                imageList = ArrayList(
                    z.n1(
                        Gson().fromJson(
                            bundle.getString("image_list"),
                            Array<String>::class.java
                        )
                    )
                )
            }
            // With no known location the camera stays where it starts and nothing moves it.
            LocationHolder.location?.let { location ->
                val position = LatLng(location.latitude, location.longitude)
                it.e(z.r0(position, 16f))
            }
            // Each time the camera stops, its centre becomes the job's latitude and longitude, so
            // the pin is whatever the user last scrolled to.
            it.g {
                saveCameraPosition()
            }
        }
    }

    override fun r0(view: View, savedInstanceState: Bundle?) {
        p.a0(view)
        (o().H(R.id.map) as SupportMapFragment).L0(this)
        (L?.findViewById<View>(ResourceIds.btn_ok) as RelativeLayout).setOnClickListener(this::onNextClicked)
    }

    /**
     * Casts the host to PairListener; a host that does not implement it fails here with a message
     * naming the context instead of later at the first click.
     */
    override fun Q(context: Context) {
        super.Q(context)
        callback = try {
            context as PairListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement Callback")
        }
    }
}
