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
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.th.hotjob.R
import com.th.hotjob.ui.chat.ChatActivity
import app.binding.ResourceIds
import app.binding.state.LocationHolder
import app.binding.service.ApiService
import app.storage.PrefsManager
import app.binding2.JobDetailBaseBinding
import app.ui.slider.ImageSliderAdapter
import e.d.a.h.c.i.callback.SearchNavigator
import app.jobs.model.JobDetail
import app.jobs.model.Search
import d.h.m.p
import d.l.d.m_2
import e.c.a.b.d.n.z
import e.c.a.b.i.b
import e.c.a.b.i.h.d_2
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class JobDetailFragment : m_2(), e.c.a.b.i.d_2 {
    internal var callback: SearchNavigator? = null
    private lateinit var binding: JobDetailBaseBinding
    private var loadingDialog: Dialog? = null
    private var googleMap : b? = null
    private var searchParams = Search()
    private var jobDetail = JobDetail()
    private var fcmToken: String? = ""

    override fun Q(context: Context) {
        super.Q(context)
        // The host context must implement SearchNavigator; the cast failure is rethrown with a
        // clearer message.
        callback = try {
            context as SearchNavigator
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement Callback")
        }
    }

    private fun openMap(latLng: LatLng) {
        // The route runs from the last known device location to the job; LocationHolder.location
        // must be set or this throws. The latLng argument is not used, and the URL is built from
        // jobDetail.
        val gmmIntentUri = Uri.parse("https://www.google.com/maps/dir/${LocationHolder.location!!.latitude},${LocationHolder.location!!.longitude}/${jobDetail.lat}, ${jobDetail.lng}")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")
        // The intent is limited to the Google Maps app, so it starts only when that app can
        // resolve it; otherwise the tap does nothing.
        if (mapIntent.resolveActivity(z0().packageManager) != null) {
            z0().startActivity(mapIntent)
        }
    }

    private fun toggleFavorite(view: View){
        var message: String
        var type = 0
        // Likes are changed and shown on screen at once and the server is told by type: 2 for
        // unlike, 1 for like. The local count is not rolled back if the request fails.
        if(jobDetail.isFav!!){
            jobDetail.isFav = false
            L!!.findViewById<ImageView>(ResourceIds.img_favorite).setImageDrawable(ContextCompat.getDrawable(z0(), R.drawable.ico_favorite_job))
            jobDetail.likes = jobDetail.likes!!.minus(1)
            message = H(R.string.favorite_unlike)
            type = 2
        }else{
            jobDetail.isFav = true
            L!!.findViewById<ImageView>(ResourceIds.img_favorite).setImageDrawable(ContextCompat.getDrawable(z0(), R.drawable.ico_nav_favorite_active))
            jobDetail.likes = jobDetail.likes!!.plus(1)
            message = H(R.string.favorite_success)
            type = 1
        }
        L!!.findViewById<TextView>(ResourceIds.text_favorite).text = "${jobDetail.likes}"
        LikeShareTask(this@JobDetailFragment, jobDetail.id!!, type).execute()
        Toast.makeText(z0(), message, Toast.LENGTH_SHORT).show()
    }

    private fun shareJob(view: View){
        if((z.C0(z0()) as PrefsManager).getUser().id != jobDetail.userId){
            // The shown share count goes up by one only when the viewer is not the job's owner;
            // the stored share count is left unchanged.
            L!!.findViewById<TextView>(ResourceIds.text_share).text = "${jobDetail.share!!.plus(1)}"
        }
        var shareText = StringBuilder()
        shareText.append("${H(R.string.hot_job)}\n")
        shareText.append("${H(R.string.position)}: ${jobDetail.name}\n")
        shareText.append("${H(R.string.bu_type)}: ${jobDetail.businessTypeName}\n")
        shareText.append("${H(R.string.paid_type)}: ${jobDetail.employmentTypeName}\n")
        // Both bounds 0 means the pay is shown as agreed instead of a range; the !! on both throws
        // before the null checks below can run.
        if(jobDetail.wageMin!!.toInt()==0&&jobDetail.wageMax!!.toInt()==0){
            shareText.append("${H(R.string.pay)}: ${H(R.string.as_agreed)}\n")
        }else{
            val wageFormat = DecimalFormat("#,###,###,###")
            val wageMin: String = if(jobDetail.wageMin == null){
                "0"
            }else{
                // Groups thousands, e.g. 15000 becomes "15,000฿"; the value is turned into a
                // string and back to Int, so a non-integer value throws here.
                wageFormat.format("${jobDetail.wageMin}".toInt())+"฿"
            }
            val wageMax: String = if(jobDetail.wageMax == null){
                "0"
            }else{
                wageFormat.format("${jobDetail.wageMax}".toInt())+"฿"
            }
            shareText.append("${H(R.string.pay)}: $wageMin - $wageMax\n")
        }

        shareText.append("\n")
        shareText.append("${H(R.string.contact)}: ${jobDetail.contactName}\n")
        shareText.append("${H(R.string.call)}: ${jobDetail.contactTel!!.replace("||","\n")}")
        shareText.append("\n\n")
        shareText.append("${H(R.string.see_more)}: http://www.listings.example/detailJob/${jobDetail.id}")
        shareText.append("\n\nDownload app: http://www.listings.example/download.html")
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, "$shareText")
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(sendIntent, null)
        J0(shareIntent)
        // The share is reported after the chooser is started, whether or not the user completes
        // it.
        LikeShareTask(this@JobDetailFragment, jobDetail.id!!, 3).execute()
    }

    private fun callPhone(view: View){
        val contactName = jobDetail.contactName!!
        val phoneNumbers = jobDetail!!.contactTel!!
        LikeShareTask(this@JobDetailFragment, jobDetail.id!!, 4).execute()
        // Numbers are stored joined by "||"; with no "||" the split gives one entry, so numbers is
        // never empty.
        val phones = phoneNumbers.split("||")
        var numbers: MutableList<String> = phones.toMutableList()
        // Keep only the part of each entry before the first space
        for (i in phones.indices)
        {
            // Each entry is cut at its first space, e.g. "0812345678 (office)" becomes
            // "0812345678", so the dial URI carries only the number.
            numbers[i] = phones[i].split(" ")[0]
        }
        // Several numbers open a picker that dials the chosen one; a single number is dialed
        // directly.
        if(numbers.size > 1){
            z.Y0(y0(), contactName, numbers, { item: String ->
                dial(item)
            }, null)
        }else{
            dial(numbers[0])
        }
    }

    private fun dial(number: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        y0().startActivity(intent)
    }

    private fun openLine(view: View){
        val lineId = jobDetail.contactLineId!!
        LikeShareTask(this@JobDetailFragment, jobDetail.id!!, 5).execute()
        val uri = Uri.parse("https://line.me/ti/p/~$lineId")
        J0(Intent(Intent.ACTION_VIEW, uri))
    }

    private fun openChat(view: View){
        val intent = Intent(y0(), ChatActivity::class.java)
        intent.putExtra("postId", "${jobDetail.id}")
        intent.putExtra("userId", jobDetail.userId)
        intent.putExtra("name", jobDetail.name)
        intent.putExtra("fcm_token", fcmToken)
        J0(intent)
    }

    private fun bindJobDetail(jd: JobDetail){
        jobDetail = jd
        /*map*/
        val latLng = LatLng(jobDetail.lat!!, jobDetail.lng!!)
        googleMap!!.a(d_2().apply {
            // The marker uses the job's coordinates; lat and lng must be present or binding stops
            // here.
            t(latLng)
            h = z.Q(R.drawable.ico_pin_location)
        })
        // Zoom level 16 gives a street-level view around the pin.
        val cameraUpdate = z.r0(latLng, 16f)
        googleMap!!.e(cameraUpdate)
        googleMap!!.i {
            openMap(latLng)
        }
        /*Image*/
        if(jobDetail.images.isNotEmpty()){
            L!!.findViewById<TextView>(ResourceIds.text_paging).visibility = View.VISIBLE
            val pageText = "1/${jobDetail.images.size}"
            L!!.findViewById<TextView>(ResourceIds.text_paging).text = pageText
        }
        L!!.findViewById<ViewPager>(ResourceIds.viewPager).adapter = ImageSliderAdapter(z0(), jobDetail.images)
        L!!.findViewById<ViewPager>(ResourceIds.viewPager).b(ResultPageListener(jobDetail.images, this@JobDetailFragment))
        /*Favorite*/
        L!!.findViewById<LinearLayout>(ResourceIds.btn_favorite).setOnClickListener{toggleFavorite(it)}
        // Only the liked icon is set here; an unliked job keeps the layout's default icon.
        if(jobDetail.isFav!!){
            L!!.findViewById<ImageView>(ResourceIds.img_favorite).setImageDrawable(ContextCompat.getDrawable(z0(), R.drawable.ico_nav_favorite_active))
        }
        L!!.findViewById<TextView>(ResourceIds.text_favorite).text = "${jobDetail.likes}"

        /*Share*/
        L!!.findViewById<LinearLayout>(ResourceIds.btn_share).setOnClickListener{shareJob(it)}
        L!!.findViewById<TextView>(ResourceIds.text_share).text = "${jobDetail.share}"

        /*data*/
        val postDate = jobDetail.updatedAt!!
        val inputFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val outputFormatter = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
        val postDate_ = if(postDate.isEmpty()){
            ""
        }else{
            // A time without seconds, e.g. "2024-01-05 08:30", is given ":00" so it matches the
            // input pattern; a longer or non-matching string throws, and a null parse result fails
            // at the !! below.
            val date: Date? = inputFormatter.parse(if (postDate.length < 19) "$postDate:00" else postDate)
            outputFormatter.format(date!!)
        }
        L!!.findViewById<TextView>(ResourceIds.text_post_date).text = postDate_

        val expireDate = jobDetail.expiredAt!!
        val expireDate_ = if(expireDate.isEmpty()){
            ""
        }else{
            val date: Date? = inputFormatter.parse(if (expireDate.length < 19) "$expireDate:00" else expireDate)
            outputFormatter.format(date!!)
        }
        L!!.findViewById<TextView>(ResourceIds.text_expire_date).text = expireDate_
        L!!.findViewById<TextView>(ResourceIds.text_post_visit).text = "${jobDetail.visit}"
        L!!.findViewById<TextView>(ResourceIds.text_job_id).text = "${jobDetail.id}"
        L!!.findViewById<TextView>(ResourceIds.text_position).text = jobDetail.name
        L!!.findViewById<TextView>(ResourceIds.text_bu_type).text = jobDetail.businessTypeName
        L!!.findViewById<TextView>(ResourceIds.text_paid_type).text = jobDetail.employmentTypeName

        if(jobDetail.wageMin!!.toInt()==0&&jobDetail.wageMax!!.toInt()==0){
            L!!.findViewById<TextView>(ResourceIds.text_pay).text = H(R.string.as_agreed)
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
            L!!.findViewById<TextView>(ResourceIds.text_pay).text = "$wageMin - $wageMax"
        }

        // Only a value of exactly 1 means expats are accepted; null or any other value shows the
        // "no" text.
        val expatText = if(jobDetail.expat == null ||jobDetail.expat != 1){
            R.string.no_expat }else{ R.string.open_expat }
        L!!.findViewById<TextView>(ResourceIds.text_expat).text = H(expatText)
        L!!.findViewById<TextView>(ResourceIds.text_open_position).text =
            if(jobDetail.vacancy.isNullOrEmpty()){"-"}else{"${jobDetail.vacancy}"}

        L!!.findViewById<TextView>(ResourceIds.text_gender).text = jobDetail.gender
        L!!.findViewById<TextView>(ResourceIds.text_work_date).text = if(jobDetail.workdays.isNullOrEmpty()){"-"}else{"${jobDetail.workdays}"}
        L!!.findViewById<TextView>(ResourceIds.text_work_time).text = if(jobDetail.worktime.isNullOrEmpty()){"-"}else{"${jobDetail.worktime}"}
        // As with expat, only 1 counts as yes.
        val restText = if(jobDetail.rest == null ||jobDetail.rest != 1){
            R.string.no_have }else{ R.string.have }
        L!!.findViewById<TextView>(ResourceIds.text_rest).text = H(restText)
        L!!.findViewById<TextView>(ResourceIds.text_store_name).text = if(jobDetail.storeName.isNullOrEmpty()){
            // An empty store name hides its view and sets empty text.
            L!!.findViewById<TextView>(ResourceIds.text_store_name).visibility = View.GONE
            ""
        }else{ jobDetail.storeName }
        // The workplace is hidden only for zone 0
        L!!.findViewById<TextView>(ResourceIds.text_work_station).text = if(jobDetail.zoneId == 0){ "" }else{ jobDetail.workplace }
        L!!.findViewById<TextView>(ResourceIds.text_work_detail).text = if(jobDetail.detail.isNullOrEmpty()){"-"}else{"${jobDetail.detail}"}
        L!!.findViewById<TextView>(ResourceIds.text_welfare).text = if(jobDetail.welfare.isNullOrEmpty()){"-"}else{"${jobDetail.welfare}"}
        L!!.findViewById<TextView>(ResourceIds.text_etc).text = if(jobDetail.etc.isNullOrEmpty()){"-"}else{"${jobDetail.etc}"}
        L!!.findViewById<TextView>(ResourceIds.text_contact_name).text = jobDetail.contactName
        L!!.findViewById<TextView>(ResourceIds.text_phone).text = jobDetail.contactTel!!.replace("||","\n")
        L!!.findViewById<LinearLayout>(ResourceIds.btn_call).setOnClickListener{callPhone(it)}
        // Without a LINE ID the whole LINE row is hidden and no click handler is set.
        if(jobDetail.contactLineId.isNullOrEmpty()){
            L!!.findViewById<LinearLayout>(ResourceIds.layout_line).visibility = View.GONE
        }else{
            L!!.findViewById<TextView>(ResourceIds.text_line).text = jobDetail.contactLineId
            L!!.findViewById<LinearLayout>(ResourceIds.btn_line).setOnClickListener{openLine(it)}
        }
        // toString() turns a null token into the text "null", not an empty string.
        fcmToken = jobDetail.fcmToken.toString()
        L!!.findViewById<RelativeLayout>(ResourceIds.btn_chat).setOnClickListener{openChat(it)}
    }

    override fun X(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.search_detail_fragment, container, false)
        return binding.root
    }

    override fun g(googleMap: b) {
        this.googleMap = googleMap
        // The job is fetched only once the map is ready, because bindJobDetail places a marker and
        // moves the camera with googleMap!! and would fail if it ran first.
        JobDetailTask(this@JobDetailFragment, searchParams.id!!).execute()
    }

    override fun r0(view: View, savedInstanceState: Bundle?) {
        p.a0(view)
        callback!!.setTitle(0, H(R.string.detail))
        loadingDialog = z.j1(z0())
        loadingDialog!!.show()
        val mapFragment = o().H(R.id.map) as SupportMapFragment
        mapFragment.L0(this@JobDetailFragment)
        this.k?.let {
            // searchParams is replaced here, after the map request; this works only while the map
            // callback arrives after this method returns, since it reads searchParams.id.
            searchParams = Gson().fromJson(it.getString("detail"), Search::class.java)
        }
    }

    class JobDetailTask(private val fragment: JobDetailFragment, private val jobId: Int) : AsyncTask<String, String, String> (){
        override fun doInBackground(vararg strings: String?): String {
            val json = JSONObject()
            json.put("id", jobId)
            // The request runs off the main thread; the fragment must still be attached when z0()
            // is called here.
            return ApiService().post(fragment.z0(), "api_detailjob", json)
        }

        override fun onPostExecute(response: String) {
            super.onPostExecute(response)
            try{
                val obj = JSONObject(response)
                val status = obj.getInt("status")
                if(status==200){
                    val data = obj.getJSONObject("data")
                    val jobDetail = Gson().fromJson(data.toString(), JobDetail::class.java)
                    fragment.bindJobDetail(jobDetail)
                }else{
                    val message = obj.getString("message")
                    Toast.makeText(fragment.p(), message, Toast.LENGTH_SHORT).show()
                }
            }catch (ex: Exception){
                // Any parse or binding failure, including a null field hit by !! in bindJobDetail,
                // pops the back stack instead of showing a half-filled screen.
                fragment.y0().v().X()
            }
            // The loading dialog is dismissed on every path, including error and non-200
            // responses.
            fragment.loadingDialog!!.dismiss()
        }
    }

    // Reports an interaction with the job: 1 like, 2 unlike, 3 share, 4 call, 5 LINE
    class LikeShareTask(private val searchDetail: JobDetailFragment, private val id: Int, private val type: Int) : AsyncTask<String, String, String> (){
        override fun doInBackground(vararg strings: String?): String {
            val json = JSONObject()
            json.put("id", id)
            json.put("type", type)
            return ApiService().post(searchDetail.z0(), "api_likesharejob", json)
        }

    }
}
