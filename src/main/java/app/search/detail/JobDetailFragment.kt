/*
 * Shows one job listing in detail and lets the user act on it. When the view is created, the
 * fragment shows a loading dialog, reads the search item from the "detail" argument and asks for
 * the map. Once the map is ready, JobDetailTask posts the job id, and on a 200 reply bindJobDetail
 * fills the views, places the map marker and wires the buttons. The button handlers read the
 * jobDetail field that bindJobDetail stored, and most of them also start a LikeShareTask that
 * reports the action with a numeric type. The host activity must implement SearchNavigator, which
 * onAttach enforces.
 */
package app.search.detail

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.th.hotjob.R
import com.th.hotjob.core.storage.getLocalData
import com.th.hotjob.core.util.createLoadingDialog
import com.th.hotjob.ui.chat.ChatActivity
import app.binding.AppDialogUtils
import app.binding.state.LocationHolder
import app.binding.service.ApiService
import app.binding.SearchDetailFragmentBinding
import app.ui.slider.ImageSliderAdapter
import com.th.hotjob.ui.main.search.callback.SearchNavigator
import app.jobs.model.JobDetail
import app.jobs.model.Search
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class JobDetailFragment : Fragment(), OnMapReadyCallback {
    /**
     * Set in onAttach to the host activity. onViewCreated calls it with a count of 0 and the
     * detail string.
     */
    internal var callback: SearchNavigator? = null
    /**
     * Assigned in onCreateView and never reassigned; reading it before then throws, since it is
     * lateinit. Views are looked up by id through requireView.
     */
    private lateinit var binding: SearchDetailFragmentBinding
    /**
     * Created and shown in onViewCreated, and dismissed by JobDetailTask once the reply has been
     * handled.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Null until onMapReady. bindJobDetail dereferences it, which holds because the detail request
     * is only started from onMapReady.
     */
    private var googleMap : GoogleMap? = null
    /**
     * Starts as an empty Search and is replaced from the JSON in the "detail" argument; only its
     * id is read, to request the job.
     */
    private var searchParams = Search()
    /**
     * Replaced by bindJobDetail with the server's copy. The click handlers read this instance and
     * toggleFavorite changes it; their listeners are only set by bindJobDetail, after the
     * replacement.
     */
    private var jobDetail = JobDetail()
    /**
     * Copied from the job in bindJobDetail and passed on to ChatActivity.
     */
    private var fcmToken: String? = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a SearchNavigator fails at attach time, with a message naming the
        // context, rather than at the first use of the callback.
        callback = try {
            context as SearchNavigator
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement Callback")
        }
    }

    private fun openMap(latLng: LatLng) {
        // The route runs from the last known device location to the job; with no known location
        // the origin is left empty and the maps app starts from its own. The latLng argument is
        // not used, and the URL is built from jobDetail.
        val origin = LocationHolder.location?.let { "${it.latitude},${it.longitude}" } ?: ""
        val gmmIntentUri = Uri.parse("https://www.google.com/maps/dir/$origin/${jobDetail.lat}, ${jobDetail.lng}")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Limits the intent to the Google Maps app; when that app is not installed,
        // resolveActivity returns null and the map tap does nothing.
        mapIntent.setPackage("com.google.android.apps.maps")
        if (mapIntent.resolveActivity(requireContext().packageManager) != null) {
            requireContext().startActivity(mapIntent)
        }
    }

    /**
     * Updates the screen first and then reports to the server. A liked job becomes unliked with
     * one like removed and type 2 sent; otherwise it becomes liked with one like added and type 1
     * sent. For example, a liked job with 7 likes shows 6 and sends type 2. LikeShareTask reads no
     * reply, so the local change stays whatever the server returns.
     */
    private fun toggleFavorite(view: View){
        var message: String
        var type = 0
        if(jobDetail.isFav!!){
            jobDetail.isFav = false
            requireView().findViewById<ImageView>(R.id.img_favorite).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ico_favorite_job))
            jobDetail.likes = jobDetail.likes!!.minus(1)
            message = getString(R.string.favorite_unlike)
            type = 2
        }else{
            jobDetail.isFav = true
            requireView().findViewById<ImageView>(R.id.img_favorite).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ico_nav_favorite_active))
            jobDetail.likes = jobDetail.likes!!.plus(1)
            message = getString(R.string.favorite_success)
            type = 1
        }
        requireView().findViewById<TextView>(R.id.text_favorite).text = "${jobDetail.likes}"
        LikeShareTask(this@JobDetailFragment, jobDetail.id!!, type).execute()
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    private fun shareJob(view: View){
        // The shown share count goes up by one only when the viewer is not the poster. It is
        // computed from jobDetail.share, which is not changed, so repeated shares keep showing
        // that stored value plus one.
        if(getLocalData(requireContext()).getUser().id != jobDetail.userId){
            requireView().findViewById<TextView>(R.id.text_share).text = "${jobDetail.share!!.plus(1)}"
        }
        var shareText = StringBuilder()
        shareText.append("${getString(R.string.hot_job)}\n")
        shareText.append("${getString(R.string.position)}: ${jobDetail.name}\n")
        shareText.append("${getString(R.string.bu_type)}: ${jobDetail.businessTypeName}\n")
        shareText.append("${getString(R.string.paid_type)}: ${jobDetail.employmentTypeName}\n")
        // Both wages at 0 means the pay is by agreement. Otherwise each bound is grouped by
        // thousands and given the baht sign, so 15000 and 20000 give 15,000฿ - 20,000฿.
        // bindJobDetail formats the pay line the same way.
        if(jobDetail.wageMin!!.toInt()==0&&jobDetail.wageMax!!.toInt()==0){
            shareText.append("${getString(R.string.pay)}: ${getString(R.string.as_agreed)}\n")
        }else{
            val wageFormat = DecimalFormat("#,###,###,###")
            val wageMin: String = if(jobDetail.wageMin == null){
                "0"
            }else{
                wageFormat.format("${jobDetail.wageMin}".toInt())+"฿"
            }
            val wageMax: String = if(jobDetail.wageMax == null){
                "0"
            }else{
                wageFormat.format("${jobDetail.wageMax}".toInt())+"฿"
            }
            shareText.append("${getString(R.string.pay)}: $wageMin - $wageMax\n")
        }

        shareText.append("\n")
        shareText.append("${getString(R.string.contact)}: ${jobDetail.contactName}\n")
        // Stored numbers are separated by ||, which becomes one number per line in the shared
        // text.
        shareText.append("${getString(R.string.call)}: ${jobDetail.contactTel!!.replace("||","\n")}")
        shareText.append("\n\n")
        shareText.append("${getString(R.string.see_more)}: http://www.listings.example/detailJob/${jobDetail.id}")
        shareText.append("\n\nDownload app: http://www.listings.example/download.html")
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, "$shareText")
            type = "text/plain"
        }
        // A chooser with no title, so the user picks the sharing app each time.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
        // The share is reported as type 3 once the chooser has been started, whether or not the
        // user finishes sharing.
        LikeShareTask(this@JobDetailFragment, jobDetail.id!!, 3).execute()
    }

    /**
     * Reports a call as type 4 before any number is picked. Entries are split on || and each is
     * cut at its first space, so "111 office||222" gives 111 and 222. These are shown in a list
     * dialog whose pick is dialled, while a single entry is dialled at once. split always returns
     * at least one element, so numbers[0] exists.
     */
    private fun callPhone(view: View){
        val contactName = jobDetail.contactName!!
        val phoneNumbers = jobDetail!!.contactTel!!
        LikeShareTask(this@JobDetailFragment, jobDetail.id!!, 4).execute()
        val phones = phoneNumbers.split("||")
        var numbers: MutableList<String> = phones.toMutableList()
        // Keep only the part of each entry before the first space
        for (i in phones.indices)
        {
            numbers[i] = phones[i].split(" ")[0]
        }
        if(numbers.size > 1){
            AppDialogUtils.showListDialog(requireActivity(), contactName, numbers, { item: String ->
                dial(item)
            }, null)
        }else{
            dial(numbers[0])
        }
    }

    /**
     * ACTION_DIAL opens the dialler with the number filled in and leaves placing the call to the
     * user.
     */
    fun dial(number: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        requireActivity().startActivity(intent)
    }

    /**
     * Only reachable when contactLineId is non-empty, since bindJobDetail sets this listener only
     * then. Reports type 5 and opens the LINE profile for the id.
     */
    private fun openLine(view: View){
        val lineId = jobDetail.contactLineId!!
        LikeShareTask(this@JobDetailFragment, jobDetail.id!!, 5).execute()
        val uri = Uri.parse("https://line.me/ti/p/~$lineId")
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * Hands ChatActivity the job id as a string, the poster's user id, the job name and the token
     * taken from the job.
     */
    private fun openChat(view: View){
        val intent = Intent(requireActivity(), ChatActivity::class.java)
        intent.putExtra("postId", "${jobDetail.id}")
        intent.putExtra("userId", jobDetail.userId)
        intent.putExtra("name", jobDetail.name)
        intent.putExtra("fcm_token", fcmToken)
        startActivity(intent)
    }

    /**
     * Runs on the main thread from JobDetailTask.onPostExecute, after onMapReady has set
     * googleMap. It stores the job, then fills the map, image pager, counters, dates, pay and
     * contact fields and sets the click listeners, so the buttons do nothing until a reply has
     * been bound. Any exception thrown here is caught by the task, which then pops the back stack.
     */
    private fun bindJobDetail(detail: JobDetail){
        jobDetail = detail
        /*map*/
        val latLng = LatLng(jobDetail.lat!!, jobDetail.lng!!)
        googleMap!!.addMarker(MarkerOptions().apply {
            position(latLng)
            icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_pin_location))
        })
        // Centres the camera on the job at zoom level 16 without animation; tapping anywhere on
        // the map then opens directions.
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 16f)
        googleMap!!.moveCamera(cameraUpdate)
        googleMap!!.setOnMapClickListener {
            openMap(latLng)
        }
        /*Image*/
        if(jobDetail.images.isNotEmpty()){
            requireView().findViewById<TextView>(R.id.text_paging).visibility = View.VISIBLE
            val pageText = "1/${jobDetail.images.size}"
            requireView().findViewById<TextView>(R.id.text_paging).text = pageText
        }
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = ImageSliderAdapter(requireContext(), jobDetail.images)
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(ResultPageListener(jobDetail.images, this@JobDetailFragment))
        /*Favorite*/
        requireView().findViewById<LinearLayout>(R.id.btn_favorite).setOnClickListener{toggleFavorite(it)}
        // Only the liked state sets an icon here, so an unliked job keeps whatever image the
        // layout gives.
        if(jobDetail.isFav!!){
            requireView().findViewById<ImageView>(R.id.img_favorite).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ico_nav_favorite_active))
        }
        requireView().findViewById<TextView>(R.id.text_favorite).text = "${jobDetail.likes}"

        /*Share*/
        requireView().findViewById<LinearLayout>(R.id.btn_share).setOnClickListener{shareJob(it)}
        requireView().findViewById<TextView>(R.id.text_share).text = "${jobDetail.share}"

        /*data*/
        val postDate = jobDetail.updatedAt!!
        // Server times are read as yyyy-MM-dd HH:mm:ss and shown as dd/MM/yyyy HH:mm. A value
        // shorter than 19 characters, such as one ending at the minutes, gets :00 appended to fit
        // the input pattern, and an empty value shows as blank.
        val inputFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val outputFormatter = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
        val postDateText = if(postDate.isEmpty()){
            ""
        }else{
            val date: Date? = inputFormatter.parse(if (postDate.length < 19) "$postDate:00" else postDate)
            outputFormatter.format(date!!)
        }
        requireView().findViewById<TextView>(R.id.text_post_date).text = postDateText

        // The expiry date follows the same parsing and display rules as the post date.
        val expireDate = jobDetail.expiredAt!!
        val expireDateText = if(expireDate.isEmpty()){
            ""
        }else{
            val date: Date? = inputFormatter.parse(if (expireDate.length < 19) "$expireDate:00" else expireDate)
            outputFormatter.format(date!!)
        }
        requireView().findViewById<TextView>(R.id.text_expire_date).text = expireDateText
        requireView().findViewById<TextView>(R.id.text_post_visit).text = "${jobDetail.visit}"
        requireView().findViewById<TextView>(R.id.text_job_id).text = "${jobDetail.id}"
        requireView().findViewById<TextView>(R.id.text_position).text = jobDetail.name
        requireView().findViewById<TextView>(R.id.text_bu_type).text = jobDetail.businessTypeName
        requireView().findViewById<TextView>(R.id.text_paid_type).text = jobDetail.employmentTypeName

        if(jobDetail.wageMin!!.toInt()==0&&jobDetail.wageMax!!.toInt()==0){
            requireView().findViewById<TextView>(R.id.text_pay).text = getString(R.string.as_agreed)
        }else{
            val wageFormat = DecimalFormat("#,###,###,###")
            val wageMin: String = if(jobDetail.wageMin == null){
                "0"
            }else{
                wageFormat.format("${jobDetail.wageMin}".toInt())+"฿"
            }
            val wageMax: String = if(jobDetail.wageMax == null){
                "0"
            }else{
                wageFormat.format("${jobDetail.wageMax}".toInt())+"฿"
            }
            requireView().findViewById<TextView>(R.id.text_pay).text = "$wageMin - $wageMax"
        }

        // Only the value 1 counts as open to expats; null or any other number shows the negative
        // text.
        val expatText = if(jobDetail.expat == null ||jobDetail.expat != 1){
            R.string.no_expat }else{ R.string.open_expat }
        requireView().findViewById<TextView>(R.id.text_expat).text = getString(expatText)
        // Empty or missing optional text fields show - instead of a blank.
        requireView().findViewById<TextView>(R.id.text_open_position).text =
            if(jobDetail.vacancy.isNullOrEmpty()){"-"}else{"${jobDetail.vacancy}"}

        requireView().findViewById<TextView>(R.id.text_gender).text = jobDetail.gender
        requireView().findViewById<TextView>(R.id.text_work_date).text = if(jobDetail.workdays.isNullOrEmpty()){"-"}else{"${jobDetail.workdays}"}
        requireView().findViewById<TextView>(R.id.text_work_time).text = if(jobDetail.worktime.isNullOrEmpty()){"-"}else{"${jobDetail.worktime}"}
        // As with expats, only the value 1 means the job has rest.
        val restText = if(jobDetail.rest == null ||jobDetail.rest != 1){
            R.string.no_have }else{ R.string.have }
        requireView().findViewById<TextView>(R.id.text_rest).text = getString(restText)
        // An empty store name hides the view entirely and clears its text.
        requireView().findViewById<TextView>(R.id.text_store_name).text = if(jobDetail.storeName.isNullOrEmpty()){
            requireView().findViewById<TextView>(R.id.text_store_name).visibility = View.GONE
            ""
        }else{ jobDetail.storeName }
        // The workplace is hidden only for zone 0
        requireView().findViewById<TextView>(R.id.text_work_station).text = if(jobDetail.zoneId == 0){ "" }else{ jobDetail.workplace }
        requireView().findViewById<TextView>(R.id.text_work_detail).text = if(jobDetail.detail.isNullOrEmpty()){"-"}else{"${jobDetail.detail}"}
        requireView().findViewById<TextView>(R.id.text_welfare).text = if(jobDetail.welfare.isNullOrEmpty()){"-"}else{"${jobDetail.welfare}"}
        requireView().findViewById<TextView>(R.id.text_etc).text = if(jobDetail.etc.isNullOrEmpty()){"-"}else{"${jobDetail.etc}"}
        requireView().findViewById<TextView>(R.id.text_contact_name).text = jobDetail.contactName
        // Each stored number goes on its own line, as in the shared text.
        requireView().findViewById<TextView>(R.id.text_phone).text = jobDetail.contactTel!!.replace("||","\n")
        requireView().findViewById<LinearLayout>(R.id.btn_call).setOnClickListener{callPhone(it)}
        // Without a LINE id, the whole LINE row is hidden and no listener is set, so openLine
        // cannot be reached.
        if(jobDetail.contactLineId.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.layout_line).visibility = View.GONE
        }else{
            requireView().findViewById<TextView>(R.id.text_line).text = jobDetail.contactLineId
            requireView().findViewById<LinearLayout>(R.id.btn_line).setOnClickListener{openLine(it)}
        }
        // A job without a token gives the chat an empty one.
        fcmToken = jobDetail.fcmToken ?: ""
        requireView().findViewById<RelativeLayout>(R.id.btn_chat).setOnClickListener{openChat(it)}
    }

    /**
     * Inflates through data binding without attaching the view to the container; the fragment
     * manager adds the returned root.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.search_detail_fragment, container, false)
        return binding.root
    }

    /**
     * The detail request starts only here, so bindJobDetail finds googleMap set. The request uses
     * searchParams.id, which onViewCreated parses from the arguments.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        JobDetailTask(this@JobDetailFragment, searchParams.id!!).execute()
    }

    /**
     * The loading dialog is shown before the map is requested, because it is dismissed only after
     * the detail reply has been handled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.requestApplyInsets(view)
        callback!!.showResultCount(0, getString(R.string.detail))
        loadingDialog = createLoadingDialog(requireContext())
        loadingDialog!!.show()
        // The map is a child fragment in this layout; getMapAsync calls onMapReady once the map is
        // ready.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this@JobDetailFragment)
        // Without arguments, searchParams stays the empty default and its id is null when
        // onMapReady reads it.
        this.arguments?.let {
            searchParams = Gson().fromJson(it.getString("detail"), Search::class.java)
        }
    }

    /**
     * Fetches one job by id in the background and binds it on the main thread. It holds a
     * reference to the fragment for the whole request.
     */
    class JobDetailTask(private val fragment: JobDetailFragment, private val jobId: Int) : AsyncTask<String, String, String> (){
        // Taken while the fragment is attached, so the request still runs if the screen is left.
        private val context = fragment.requireContext().applicationContext

        override fun doInBackground(vararg strings: String?): String {
            val json = JSONObject()
            json.put("id", jobId)
            // The request runs off the main thread.
            return ApiService().postRequest(context, "api_detailjob", json, ArrayList())
        }

        override fun onPostExecute(response: String) {
            super.onPostExecute(response)
            // A screen left meanwhile has nothing to fill, and its dialog went with its activity.
            if (!fragment.isAdded) return
            try{
                // The reply must be JSON with an integer status. Status 200 carries the job under
                // data, and any other status carries a message that is shown as a toast while the
                // screen stays.
                val obj = JSONObject(response)
                val status = obj.getInt("status")
                if(status==200){
                    val data = obj.getJSONObject("data")
                    val jobDetail = Gson().fromJson(data.toString(), JobDetail::class.java)
                    fragment.bindJobDetail(jobDetail)
                }else{
                    val message = obj.getString("message")
                    Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show()
                }
            }catch (ex: Exception){
                // A malformed reply, a missing key or an exception thrown inside bindJobDetail
                // leaves the detail screen by popping the back stack.
                fragment.requireActivity().supportFragmentManager.popBackStack()
            }
            // While the screen is shown, the loading dialog is dismissed on every path, including
            // error and non-200 responses.
            fragment.loadingDialog!!.dismiss()
        }
    }

    // Reports an interaction with the job: 1 like, 2 unlike, 3 share, 4 call, 5 LINE
    class LikeShareTask(private val fragment: JobDetailFragment, private val id: Int, private val type: Int) : AsyncTask<String, String, String> (){
        private val context = fragment.requireContext().applicationContext

        /**
         * Posts the job id and the action type. There is no onPostExecute, so the reply is never
         * read and failures are not shown.
         */
        override fun doInBackground(vararg strings: String?): String {
            val json = JSONObject()
            json.put("id", id)
            json.put("type", type)
            return ApiService().postRequest(context, "api_likesharejob", json, ArrayList())
        }

    }
}
