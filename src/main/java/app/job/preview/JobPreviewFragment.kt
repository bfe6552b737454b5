/*
 * Shows a read-only preview of a job posting passed in as JSON fragment arguments and, on
 * confirmation, posts it to the server. onViewCreated decodes the "detail" and "image_list"
 * arguments into jobDetail and imageUrls, fills the image slider and text rows, and asks the map
 * fragment for its map; onMapReady then pins the job's coordinates. The call, LINE, map and
 * confirm handlers all read that same jobDetail. Confirm runs PostJobTask, which shows
 * progressDialog, builds a CreateJob in the background, uploads the local images and finishes the
 * activity on status 200.
 */
package app.job.preview

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.binding.service.ApiService
import app.binding.state.LocationHolder
import app.binding.PostJobPreviewFragmentBinding
import app.feature.adapter.ImageSliderAdapter
import app.feature.listener.PairListener
import app.job.model.CreateJob
import app.jobs.model.JobDetail
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import java.text.DecimalFormat
import org.json.JSONException
import org.json.JSONObject
import com.th.hotjob.R
import app.binding.AppDialogUtils

/**
 * The host context must implement PairListener, as onAttach enforces; the map fragment in the
 * layout calls back into onMapReady.
 */
class JobPreviewFragment : Fragment(),OnMapReadyCallback {
    /**
     * Set in onCreateView; being lateinit, any read before that throws.
     */
    lateinit var binding: PostJobPreviewFragmentBinding

    /**
     * Stays an empty JobDetail when there are no arguments; the map, the buttons and PostJobTask
     * all read this one instance.
     */
    private var jobDetail = JobDetail()
    /**
     * Null until onViewCreated; PostJobTask dereferences it with !!, so the task must start after
     * the view is set up.
     */
    private var progressDialog: Dialog? = null
    /**
     * May mix remote URLs and local paths; the slider shows all of them, while PostJobTask uploads
     * only those not starting with "http".
     */
    private var imageUrls = arrayListOf<String>()


    /**
     * The route runs from LocationHolder.location, which must be non-null here, to jobDetail's lat
     * and lng; the passed point is not read.
     */
    fun openDirections(latLng: LatLng?) {
        val url = "https://www.google.com/maps/dir/${LocationHolder.location!!.latitude},${LocationHolder.location!!.longitude}/${jobDetail.lat}, ${jobDetail.lng}"
        val gmmIntentUri = Uri.parse(url)
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri).apply {
            setPackage("com.google.android.apps.maps")
        }
        // The intent is limited to the Maps package, so when that app is missing nothing resolves
        // and the tap does nothing.
        if (mapIntent.resolveActivity(requireContext().packageManager) != null) {
            requireContext().startActivity(mapIntent)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.post_job_preview_fragment, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.requestApplyInsets(view)

        // Created before any confirm click, since PostJobTask.onPreExecute shows it.
        progressDialog = AppDialogUtils.createProgressDialog(requireContext())
        val bundle = arguments
        // Without arguments the slider, text rows and map stay unset; only the confirm button
        // below is wired.
        if (bundle != null) {
            jobDetail = Gson().fromJson(
                bundle.getString("detail"),
                JobDetail::class.java
            )
            // "image_list" holds a JSON array of strings, copied into a mutable ArrayList.
            imageUrls = ArrayList(Gson().fromJson(
                bundle.getString("image_list"),
                Array<String>::class.java
            ).toList())

            // The counter appears only when there are images, starting at "1/N", e.g. "1/3".
            if (imageUrls.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.text_paging).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.text_paging).text = "1/${imageUrls.size}"
            }

            val imageSliderAdapter = ImageSliderAdapter(requireContext(), imageUrls)
            requireView().findViewById<ViewPager>(R.id.viewPager).adapter = imageSliderAdapter
            requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // position is zero-based, so the last of three pages shows "3/3".
                override fun onPageSelected(position: Int) {
                    requireView().findViewById<TextView>(R.id.text_paging).text =
                        "${position + 1}/${imageUrls.size}"
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })

            requireView().findViewById<TextView>(R.id.text_position).text = jobDetail.name
            requireView().findViewById<TextView>(R.id.text_bu_type).text = jobDetail.businessTypeName
            requireView().findViewById<TextView>(R.id.text_paid_type).text = jobDetail.employmentTypeName

            // wageMax must be non-null. Empty means a single wage: only wageMin is shown.
            // Otherwise both must parse as integers: "0" and "0" show the as_agreed text, while
            // "9000" and "12000" show both values formatted and joined by "  -  ".
            val payText = if (jobDetail.wageMax!!.isEmpty()) {
                if (jobDetail.wageMin!=null)
                jobDetail.wageMin!!.formatPrice( DecimalFormat("#,###,###,###"), "฿")
                else "0"
            } else {
                if (jobDetail.wageMin!!.toInt() == 0 && jobDetail.wageMax!!.toInt() == 0) {
                    getString(R.string.as_agreed)
                } else {
                    val min =  if (jobDetail.wageMin!=null)
                        jobDetail.wageMin!!.formatPrice( DecimalFormat("#,###,###,###"), "฿")
                    else "0"
                    val max =  if (jobDetail.wageMax!=null)
                        jobDetail.wageMax!!.formatPrice( DecimalFormat("#,###,###,###"), "฿")
                    else "0"
                    "$min  -  $max"
                }
            }
            requireView().findViewById<TextView>(R.id.text_pay).text = payText
            // Only expat == 1 reads as open; null or any other value shows no_expat, and rest
            // below follows the same rule.
            requireView().findViewById<TextView>(R.id.text_expat).text =
                    if (jobDetail.expat == null || jobDetail.expat != 1) getString(R.string.no_expat) else getString(
                            R.string.open_expat
                    )

            requireView().findViewById<TextView>(R.id.text_open_position).text =
                    if (jobDetail.vacancy.isNullOrEmpty()) "-" else jobDetail.vacancy
            requireView().findViewById<TextView>(R.id.text_gender).text = jobDetail.gender
            requireView().findViewById<TextView>(R.id.text_work_date).text =
                    if (jobDetail.workdays.isNullOrEmpty()) "-" else jobDetail.workdays
            requireView().findViewById<TextView>(R.id.text_work_time).text =
                    if (jobDetail.worktime.isNullOrEmpty()) "-" else jobDetail.worktime
            requireView().findViewById<TextView>(R.id.text_rest).text =
                    if (jobDetail.rest == null || jobDetail.rest != 1) {
                        getString(R.string.no_have)
                    } else {
                        getString(R.string.have)
                    }
            val storeName = jobDetail.storeName
            // An empty store name hides the row and clears its text.
            if (storeName.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.text_store_name).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.text_store_name).text = ""
            } else {
                requireView().findViewById<TextView>(R.id.text_store_name).text = storeName
            }
            // A zoneId of exactly 0 blanks the workplace, while null or any other zone shows it;
            // PostJobTask applies the same rule, so the preview matches what is posted.
            requireView().findViewById<TextView>(R.id.text_work_station).text =
                    if (jobDetail.zoneId == null || jobDetail.zoneId != 0) {
                        jobDetail.workplace
                    } else {
                        ""
                    }

            requireView().findViewById<TextView>(R.id.text_work_detail).text =
                    if (jobDetail.detail.isNullOrEmpty()) "-" else jobDetail.detail
            requireView().findViewById<TextView>(R.id.text_welfare).text =
                    if (jobDetail.welfare.isNullOrEmpty()) "-" else jobDetail.welfare
            requireView().findViewById<TextView>(R.id.text_etc).text =
                    if (jobDetail.etc.isNullOrEmpty()) "-" else jobDetail.etc
            requireView().findViewById<TextView>(R.id.text_contact_name).text =
                    jobDetail.contactName

            // contactTel must be non-null; each "||"-separated entry is shown on its own line.
            requireView().findViewById<TextView>(R.id.text_phone).text =
                    jobDetail.contactTel!!.replace("||", "\n")

            requireView().findViewById<LinearLayout>(R.id.btn_call)
                    .setOnClickListener(::onCallButtonClick)


            // The LINE row is shown and clickable only for a non-empty id; otherwise the whole
            // layout is hidden.
            if (jobDetail.contactLineId != null && jobDetail.contactLineId !!.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.text_line).text =
                    jobDetail.contactLineId
                requireView().findViewById<LinearLayout>(R.id.btn_line)
                    .setOnClickListener(::onLineButtonClick)
            }else{

                requireView().findViewById<LinearLayout>(R.id.layout_line).visibility = View.GONE

            }
            // The layout must contain a SupportMapFragment under R.id.map, or this cast throws;
            // onMapReady runs once the map loads.
            val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
            mapFragment.getMapAsync(this)
        }




        // Wired whether or not arguments were present.
        requireView().findViewById<RelativeLayout>(R.id.btn_confirm).setOnClickListener(::onConfirmButtonClick)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // The device-location layer and its button are turned off; the map only shows the job pin.
        googleMap.isMyLocationEnabled = false
        googleMap.uiSettings.isMyLocationButtonEnabled = false

        // lat and lng must be set, or this throws.
        val latLng=LatLng(jobDetail.lat!!,jobDetail.lng!!)

        // Centres on the job at zoom 16, close enough to show streets.
        googleMap.moveCamera(AppDialogUtils.newLatLngZoom(latLng, 16.0f))

        val markerOptions = MarkerOptions()

        markerOptions.position(latLng)

        markerOptions.icon(AppDialogUtils.bitmapDescriptor(R.drawable.ico_pin_location))
        googleMap.addMarker(markerOptions)
        // A tap anywhere on the map opens directions to the job.
        googleMap.setOnMapClickListener {
            openDirections(it)
        }

    }

    private fun onLineButtonClick(view: View) {

        // contactLineId is non-empty here, because this listener is set only in that case.
        val lineUrl = "https://line.me/ti/p/~${jobDetail.contactLineId!!}"
        val lineIntent = Intent(Intent.ACTION_VIEW, Uri.parse(lineUrl))
        startActivity(lineIntent)
    }

    private fun onCallButtonClick(view: View) {
        val header = jobDetail.contactName!!

        // For "111 home||222 work" the split gives two entries, and the map below keeps "111" and
        // "222"; an empty contactTel still gives one empty entry, which is dialled.
        val phoneListOriginal = jobDetail.contactTel!!.split("||")

        // keep only the number part of each entry
        val phoneList = phoneListOriginal.map {
            it.split(" ")[0]
        }.toMutableList()

        // Several numbers open a list dialog titled with contactName; a single number is dialled
        // directly.
        if (phoneList.size > 1) {
            AppDialogUtils.showListDialog(
                requireActivity(), header, phoneList, PhoneNumberCallback(this), null
            )
        } else {
            dial(phoneList[0])
        }
    }

    private fun onConfirmButtonClick(view: View) {
        // Each click executes a new PostJobTask instance.
        PostJobTask(this).execute()
    }



    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast only checks the type; its result is not kept, and a failure is rethrown with
        // the context named in the message.
        try {
            context as PairListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement Callback")
        }
    }


    fun dial(tel: String) {
        // ACTION_DIAL only fills in the dialer, so placing the call is left to the user.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel"))
        requireActivity().startActivity(intent)
    }

    /**
     * Holds a strong reference to the fragment, which may be detached (a rotation) before the
     * post ends; the request uses the application context taken when the task is made, and
     * onPostExecute leaves a detached fragment alone.
     */
    private class PostJobTask(val preview: JobPreviewFragment) :
            AsyncTask<String, Void, String>() {
        /**
         * Taken on the main thread when the task is constructed; requireContext throws if the
         * fragment is not attached at that moment.
         */
        private val context: Context = preview.requireContext().applicationContext

        /**
         * Runs off the main thread and reads jobDetail and imageUrls from the fragment.
         */
        override fun doInBackground(vararg strings: String): String {

            val createJob = CreateJob()
            createJob.id = preview.jobDetail.id
            createJob.businessType = preview.jobDetail.businessType
            createJob.name = preview.jobDetail.name
            createJob.employmentType = preview.jobDetail.employmentType
            createJob.wageMin = preview.jobDetail.wageMin
            // With an empty wageMax, wageMin is sent as both bounds: "9000" and "" post min 9000
            // and max 9000.
            createJob.wageMax =  if (preview.jobDetail.wageMax!!.isEmpty()) preview.jobDetail.wageMin else preview.jobDetail.wageMax
            createJob.lat = preview.jobDetail.lat
            createJob.lng = preview.jobDetail.lng
            createJob.storeName = preview.jobDetail.storeName
            createJob.expat = preview.jobDetail.expat
            createJob.vacancy = preview.jobDetail.vacancy
            createJob.gender = preview.jobDetail.gender
            createJob.workdays = preview.jobDetail.workdays
            createJob.worktime = preview.jobDetail.worktime
            createJob.rest = preview.jobDetail.rest
            createJob.zoneId = preview.jobDetail.zoneId
            // Same zone rule as the preview: zoneId 0 posts an empty workplace.
            createJob.workplace = if (preview.jobDetail.zoneId == null ||
                    preview.jobDetail.zoneId != 0
            ) {
                preview.jobDetail.workplace
            } else {
                ""
            }
            createJob.detail = preview.jobDetail.detail
            createJob.welfare = preview.jobDetail.welfare
            createJob.etc = preview.jobDetail.etc
            createJob.contactName = preview.jobDetail.contactName
            createJob.contactTel = preview.jobDetail.contactTel
            createJob.contactLineId = preview.jobDetail.contactLineId

            createJob.images = preview.jobDetail.images

            // The JSON body is built before the images are filtered, so it is not affected by that
            // step.
            val jsonObject = JSONObject(Gson().toJson(createJob))
            // only local images are uploaded; the slider keeps its whole list
            val uploads = ArrayList(preview.imageUrls.filterNot { it.startsWith("http") })
            // The request goes to "api_postjob" with the JSON body and the local files; the
            // response string becomes onPostExecute's argument.
            return ApiService().postRequest(
                context,
                "api_postjob",
                jsonObject,
                uploads
            )
        }

        override fun onPostExecute(response: String) {

            super.onPostExecute(response)
            // A detached fragment is left untouched, including its progress dialog.
            if (!preview.isAdded) return

            // A reply that is not JSON only ends the wait, so the user can retry; a JSON reply must
            // carry an integer "status". On 200 the hosting activity closes, otherwise the server's
            // "message" is shown and the user can retry.
            val json = try { JSONObject(response) } catch (e: JSONException) {
                preview.progressDialog!!.dismiss()
                return
            }
            val status = json.getInt("status")
            if (status == 200) {
                preview.progressDialog!!.dismiss()
                preview.requireActivity().finish()
            } else {
                preview.progressDialog!!.dismiss()
                // "message" must be present on a non-200 reply, or getString throws JSONException.
                val message = json.getString("message")
                Toast.makeText(preview.context, message, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            // Runs on the main thread before doInBackground, so the dialog is up before the
            // request starts.
            preview.progressDialog!!.show()
        }
    }
}
