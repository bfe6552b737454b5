/*
 * Runs the first of two job-posting form screens. It rebuilds the form from a JSON job detail and
 * image list passed in its arguments, keeps a JobDetail in step with dropdown choices, and on the
 * way out validates the remaining inputs and copies them into it. Going to the map picker or to
 * the second step serializes jobDetail and imageList into a new argument bundle and hands the next
 * fragment to the host through PairListener, so state moves between screens only as those two JSON
 * strings. While the grid is shown, imageList ends with an empty-string entry for the add cell;
 * validateInputs strips it before leaving and onViewCreated restores it. Picked gallery images are
 * copied into local files, and their paths are inserted before that entry.
 */
package app.job.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.th.hotjob.R
import com.th.hotjob.core.storage.getLocalStorage
import com.th.hotjob.core.util.afterTextChanged
import com.th.hotjob.core.util.hideKeyboard

import app.binding.PostJob1FragmentBinding
import app.feature.listener.PairListener
import app.feature.adapter.DropdownAdapter
import app.feature.adapter.SpacingDecoration
import app.feature.adapter.ImageGridAdapter
import app.jobs.model.JobDetail
import app.jobs.model.Master

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.text.DecimalFormat

/**
 * Implements OnMapReadyCallback so it can be passed to getMapAsync and draw the saved location
 * once the map is ready.
 */
class PostJobStepOneFragment : Fragment(), OnMapReadyCallback {
    /**
     * Holds the fragment's own arguments bundle; onActivityResult writes the updated image list
     * back into it, so a rebuilt view starts from the picked images.
     */
    var args: Bundle? = null
    /**
     * Set in onAttach and used to push the map screen or the second step.
     */
    var callback: PairListener? = null
    lateinit var binding: PostJob1FragmentBinding

    /**
     * The host context must implement PairListener; a failed cast is rethrown with a message
     * naming the context, so attaching to any other host stops here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            callback = context as PairListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement Callback")
        }
    }

    var imageAdapter: ImageGridAdapter? = null
    /**
     * Working copy of the job being posted. It is replaced by the deserialized "detail" argument
     * when one is given, then changed by spinner choices and by validateInputs.
     */
    var jobDetail = JobDetail()
    /**
     * Image paths or URLs shown in the grid, ending with an empty-string entry for the add cell
     * while the view is active.
     */
    var imageList = ArrayList<String>()

    /**
     * Create view
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<PostJob1FragmentBinding>(inflater, R.layout.post_job_1_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Asks for window insets to be dispatched again to the newly created view.
        ViewCompat.requestApplyInsets(view)

        args = arguments
        args?.let {
            // The detail and the image list both arrive as JSON strings, under the same keys that
            // onAddLocationClick and onNextClick write.
            jobDetail = Gson().fromJson(it.getString("detail"), JobDetail::class.java)
            var imgs = it.getString("image_list")
            // An image list from the arguments takes priority; the images inside jobDetail are
            // used below only when this list is empty.
            imgs?.let { images ->
                imageList = ArrayList<String>(Gson().fromJson(images, Array<String>::class.java).toList())
            }
        }

        // Initial drop down spinner : business type
        val businessList = getLocalStorage(requireContext()).getBusinessList().apply {
            // A "choose" entry is inserted at index 0 of each stored list, so real entries sit one
            // position later in the spinner, and validateField treats that name as no selection.
            add(
                0,
                Master(0, getString(R.string.choose), null, null, null, 28)
            )
        }
        val buAdapter =
            DropdownAdapter(requireContext(), businessList)
        requireView().findViewById<Spinner>(R.id.spinner_bu_type).adapter = buAdapter

        BusinessTypeSelectListener(this, buAdapter).also {
            requireView().findViewById<Spinner>(R.id.spinner_bu_type).onItemSelectedListener = it
        }

        if (jobDetail.businessType != null) {
            // Restores the saved business type by matching on id. The spinner position is the
            // index in the list that includes the leading "choose" entry, e.g. a match at list
            // index 3 selects the third real option.
            val selectedMaster = businessList.find { it.id == jobDetail.businessType }
            val index = businessList.indexOf(selectedMaster)
            requireView().findViewById<Spinner>(R.id.spinner_bu_type).setSelection(index)
        }

        // Initial drop down spinner : paid type
        val employmentList = getLocalStorage(requireContext()).getEmploymentList().apply {
            add(
                0,
                Master(0, getString(R.string.choose), null, null, null, 28)
            )
        }
        val paidAdapter =
            DropdownAdapter(requireContext(), employmentList)
        requireView().findViewById<Spinner>(R.id.spinner_paid_type).adapter = paidAdapter

        PaidTypeSelectListener(this, paidAdapter).also {
            requireView().findViewById<Spinner>(R.id.spinner_paid_type).onItemSelectedListener = it
        }

        if (jobDetail.employmentType != null) {
            // Same restore by id for the employment type.
            val selectedMaster = employmentList.find { it.id == jobDetail.employmentType }
            val index = employmentList.indexOf(selectedMaster)
            requireView().findViewById<Spinner>(R.id.spinner_paid_type).setSelection(index)

        }

        // edit text position
        if (jobDetail.name != null) {
            requireView().findViewById<EditText>(R.id.edit_text_position)
                .setText(jobDetail.name)
        }
        requireView().findViewById<EditText>(R.id.edit_text_position).afterTextChanged(
            HideEditTextWarningAction(this)
        )

        // pay min
        if (!jobDetail.wageMin.isNullOrEmpty()) {
            // wageMin is kept as plain digits, so it is formatted with grouping for display, e.g.
            // "15000" shows as "15,000"; validateInputs strips the commas again.
            requireView().findViewById<EditText>(R.id.edit_text_pay_min)
                .setText(DecimalFormat("#,###,###,###").format(jobDetail.wageMin!!.toInt()))
        }

        // input formatter
        requireView().findViewById<EditText>(R.id.edit_text_pay_min)
            .addTextChangedListener(
                PriceTextWatcher(
                    requireView().findViewById<EditText>(R.id.edit_text_pay_min),
                    this
                )
            )

        // pay max
        if (!jobDetail.wageMax.isNullOrEmpty()) {
            // Same grouped display formatting for the maximum wage.
            requireView().findViewById<EditText>(R.id.edit_text_pay_max)
                .setText(DecimalFormat("#,###,###,###").format(jobDetail.wageMax!!.toInt()))
        }

        // input formatter
        requireView().findViewById<EditText>(R.id.edit_text_pay_max)
            .addTextChangedListener(
                PriceTextWatcher(
                    requireView().findViewById<EditText>(R.id.edit_text_pay_max),
                    this
                )
            )

        // spinner work station
        val zonesList = getLocalStorage(requireContext()).getZoneList().apply {
            // The work station list gets the same leading "choose" entry as the other stored
            // lists.
            add(0, Master(0, getString(R.string.choose), null, null, null, 28))
        }
        val workStationAdapter = DropdownAdapter(requireContext(), zonesList)
        requireView().findViewById<Spinner>(R.id.spinner_work_station).adapter =
            workStationAdapter

        WorkStationSelectListener(this, workStationAdapter).also {
            requireView().findViewById<Spinner>(R.id.spinner_work_station).onItemSelectedListener =
                it
        }

        if (jobDetail.zoneId != null) {
            // Restores the saved work station by zone id.
            val selectedMaster = zonesList.find { it.id == jobDetail.zoneId }
            val index = zonesList.indexOf(selectedMaster)
            requireView().findViewById<Spinner>(R.id.spinner_work_station)
                .setSelection(index)
        }

        // btn add location

        requireView().findViewById<LinearLayout>(R.id.btn_add_location).setOnClickListener {
            onAddLocationClick(
                it
            )
        }

        // get map
        if (jobDetail.lat != null && jobDetail.lat != 0.0) {
            requireView().findViewById<RelativeLayout>(R.id.layout_map).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.btn_add_location).visibility =
                View.GONE

            var mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
            mapFragment.getMapAsync(this);
        }

        // initial btn remove map
        requireView().findViewById<ImageView>(R.id.img_remove_map).setOnClickListener {
            onRemoveMapClick(
                it
            )
        }

        // initial image list
        if (imageList.isEmpty()) {
            // With no list from the arguments, the grid starts from the URLs of the job's existing
            // images.
            jobDetail.images.forEach { image -> imageList.add(image.imageUrl!!) }
        }
        // the last entry is the grid's add cell; "next" dropped it before this view came back
        if (imageList.lastOrNull() != "") imageList.add("")

        // The adapter receives the list together with the actions for the add cell and for
        // removing an entry.
        imageAdapter = ImageGridAdapter(imageList, OpenImagePickerAction(this), RemoveImageAction(this))

        // Setup RecyclerView
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            // Lays the images out in three columns.
            layoutManager = GridLayoutManager(context, 3)
            isNestedScrollingEnabled = false
            addItemDecoration(SpacingDecoration(20))
            adapter = imageAdapter
        }

        requireView().findViewById<LinearLayout>(R.id.layout_text_more).setOnClickListener {
            toggleMoreSection()
        }

        // edit text open position
        if (jobDetail.vacancy != null) {
            // A saved vacancy first expands the optional section so the field it fills is visible;
            // toggleMoreSection flips whatever state the section is in at this point.
            toggleMoreSection()
            requireView().findViewById<EditText>(R.id.edit_text_open_position)
                .setText(jobDetail.vacancy)
        }

        // set expat
        if (jobDetail.expat != null) {
            // Expat is stored as 1 for checked and any other value for unchecked; validateInputs
            // writes 1 or 0 back.
            val expat = jobDetail.expat == 1
            requireView().findViewById<CheckBox>(R.id.cb_expat).isChecked = expat
        }

        // spinner gender
        val genderList = ArrayList<Master>()
        // Gender options are built in code with ids 0 to 2 rather than read from storage.
        genderList.add(Master(0, getString(R.string.gender_no), 1, false, null, 16))
        genderList.add(Master(1, getString(R.string.gender_man), 1, false, null, 16))
        genderList.add(Master(2, getString(R.string.gender_woman), 1, false, null, 16))

        val genderAdapter = DropdownAdapter(requireContext(), genderList)
        requireView().findViewById<Spinner>(R.id.spinner_gender).adapter = genderAdapter

        GenderSelectListener(this, genderAdapter).also {
            requireView().findViewById<Spinner>(R.id.spinner_gender).onItemSelectedListener =
                it
        }

        if (jobDetail.gender != null) {
            // Gender is matched by name, not id, because onSpinnerItemSelected stores the chosen
            // option's name in jobDetail.gender.
            val selectedMaster = genderList.find { it.name == jobDetail.gender }
            val index = genderList.indexOf(selectedMaster)
            requireView().findViewById<Spinner>(R.id.spinner_gender).setSelection(index)
        }

        // edit text work date and work time
        if (jobDetail.workdays != null) {
            requireView().findViewById<EditText>(R.id.edit_text_work_date)
                .setText(jobDetail.workdays)
        }

        if (jobDetail.worktime != null) {
            requireView().findViewById<EditText>(R.id.edit_text_work_time)
                .setText(jobDetail.worktime)
        }

        // spinner rest
        val restList = ArrayList<Master>()
        // Rest options have ids 0 and 1; jobDetail.rest stores the id, which the restore below
        // matches.
        restList.add(Master(0, getString(R.string.no_have), 1, false, null, 16))
        restList.add(Master(1, getString(R.string.have), 1, false, null, 16))

        val restAdapter = DropdownAdapter(requireContext(), restList)
        requireView().findViewById<Spinner>(R.id.spinner_rest).adapter = restAdapter

        RestSelectListener(this, restAdapter).also {
            requireView().findViewById<Spinner>(R.id.spinner_rest).onItemSelectedListener = it
        }

        if (jobDetail.rest != null) {
            val selectedMaster = restList.find { it.id == jobDetail.rest }
            val index = restList.indexOf(selectedMaster)
            requireView().findViewById<Spinner>(R.id.spinner_rest).setSelection(index)
        }

        if (jobDetail.detail != null) {
            requireView().findViewById<EditText>(R.id.edit_text_work_detail)
                .setText(jobDetail.detail)
        }

        if (jobDetail.welfare != null) {
            requireView().findViewById<EditText>(R.id.edit_text_welfare)
                .setText(jobDetail.welfare)
        }

        if (jobDetail.etc != null) {
            requireView().findViewById<EditText>(R.id.edit_text_etc).setText(jobDetail.etc)
        }

        // btn next
        requireView().findViewById<RelativeLayout>(R.id.btn_next)
            .setOnClickListener { onNextClick(it) }

        // Hides the keyboard after the form has been filled.
        hideKeyboard(requireActivity())
    }

    /**
     * Only called after getMapAsync in onViewCreated, which runs just when lat is set and nonzero,
     * so lat!! holds; lng must be set along with it.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        // Location features are turned off, so the map only shows the stored point with a custom
        // pin at zoom 16.
        googleMap.isMyLocationEnabled = false
        googleMap.uiSettings.isMyLocationButtonEnabled = false

        val latLng = LatLng(jobDetail.lat!!, jobDetail.lng!!)
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))

        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_pin_location))
        googleMap.addMarker(markerOptions)
    }

    /**
     * Applies a dropdown selection to the job detail.
     *
     * @param item selected entry
     * @param type 1 business type, 2 paid type, 3 gender, 4 rest, 5 work station
     */
    fun onSpinnerItemSelected(item: Master, type: Int) {
        // Each type code updates its own jobDetail fields; any other code is ignored.
        when (type) {
            1 -> {
                // isShown is true only when the warning and all its ancestors are visible; in that
                // case the warning is hidden and the spinner gets its normal background back.
                if (requireView().findViewById<TextView>(R.id.warning_bu_type).isShown) {
                    requireView().findViewById<TextView>(R.id.warning_bu_type).visibility =
                        View.GONE
                    requireView().findViewById<Spinner>(R.id.spinner_bu_type).background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.bg_edit_text)
                }
                // The name is stored alongside the id because validateInputs checks the name, and
                // the "choose" name fails that check.
                jobDetail.businessType = item.id
                jobDetail.businessTypeName = item.name
            }
            2 -> {
                if (requireView().findViewById<TextView>(R.id.warning_paid_type).isShown) {
                    requireView().findViewById<TextView>(R.id.warning_paid_type).visibility =
                        View.GONE
                    requireView().findViewById<Spinner>(R.id.spinner_paid_type).background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.bg_edit_text)
                }
                jobDetail.employmentType = item.id
                jobDetail.employmentTypeName = item.name

                // After an employment type change, both wage fields are rewritten from jobDetail,
                // formatted, or cleared when nothing is stored. Text typed since the last
                // validateInputs call has not yet been copied into jobDetail, so it is replaced
                // here.
                if (!jobDetail.wageMin.isNullOrEmpty()) {
                    requireView().findViewById<EditText>(R.id.edit_text_pay_min)
                        .setText(DecimalFormat("#,###,###,###").format(jobDetail.wageMin!!.toInt()))
                } else {
                    requireView().findViewById<EditText>(R.id.edit_text_pay_min).setText("")
                }

                if (!jobDetail.wageMax.isNullOrEmpty()) {
                    requireView().findViewById<EditText>(R.id.edit_text_pay_max)
                        .setText(DecimalFormat("#,###,###,###").format(jobDetail.wageMax!!.toInt()))
                } else {
                    requireView().findViewById<EditText>(R.id.edit_text_pay_max).setText("")
                }
            }
            // Gender is stored by name, which the restore in onViewCreated relies on.
            3 -> jobDetail.gender = item.name
            4 -> jobDetail.rest = item.id
            5 -> {
                // Zone id and name are both kept; validateInputs checks the name.
                jobDetail.zoneId = item.id
                jobDetail.workplace = item.name
            }
        }
    }

    /**
     * Toggle hide-show
     * view more or less
     */
    fun toggleMoreSection() {
        val layoutMore = requireView().findViewById<LinearLayout>(R.id.layout_more)

        // Uses isShown, so the section counts as hidden whenever any ancestor is hidden; the arrow
        // icon is switched to match the new state.
        if (layoutMore.isShown) {
            requireView().findViewById<ImageView>(R.id.img_more)
                .setImageDrawable(requireContext().getDrawable(R.drawable.ico_dropdown))
            layoutMore.visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.img_more)
                .setImageDrawable(requireContext().getDrawable(R.drawable.ico_dropdown_up))
            layoutMore.visibility = View.VISIBLE
        }
    }

    fun openImagePicker() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        // Request code 2001 is the one onActivityResult matches.
        startActivityForResult(intent, 2001)
    }


    /**
     * onclick button add location
     *
     * @param view
     * @return Unit
     */
    private fun onAddLocationClick(view: View) {
        // Called with false, so no check blocks the move and no warning shows. The typed values
        // are still copied into jobDetail, and the trailing add entry is dropped from imageList
        // before both are serialized; onViewCreated adds it back when this screen returns.
        validateInputs(false)

        // The map warning is hidden because a location is about to be picked.
        requireView().findViewById<TextView>(R.id.warning_map).visibility = View.GONE

        val title = getString(R.string.choose_location)
        val fragment = PostJobMapFragment()
        val bundle = Bundle()
        bundle.putString("detail", Gson().toJson(jobDetail))
        bundle.putString("image_list", Gson().toJson(imageList))
        fragment.arguments = bundle

        // The host receives a title, the tag "PostJobMap" and the map fragment carrying the
        // current state.
        callback!!.onPair(title, "PostJobMap", fragment)
    }

    /**
     * onclick button remove map
     *
     * @param view
     * @return Unit
     */
    private fun onRemoveMapClick(view: View) {
        // Hides the map card and shows the add button again; the 0.0 coordinates make
        // validateInputs(true) ask for a location.
        requireView().findViewById<RelativeLayout>(R.id.layout_map).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.btn_add_location).visibility =
            View.VISIBLE

        jobDetail.lat = 0.0
        jobDetail.lng = 0.0
    }

    /**
     * onclick button next
     *
     * @param view
     * @return Unit
     */
    private fun onNextClick(view: View) {
        hideKeyboard(requireActivity())

        // The defaults below only apply after every check passes, filling fields the second step
        // receives, e.g. a null rest is sent as 0 and a null zoneId as 0.
        if (validateInputs(true)) {
            if (jobDetail.rest == null) {
                jobDetail.rest = 0
            }

            if (jobDetail.workplace == null) {
                jobDetail.workplace = getString(R.string.choose)
            }

            if (jobDetail.zoneId == null) {
                jobDetail.zoneId = 0
            }

            // The title gets a " (2/2)" suffix for the second step.
            val title = getString(R.string.title_contact) + " (2/2)"
            val fragment = PostJobFragment()
            val bundle = Bundle()
            bundle.putString("detail", Gson().toJson(jobDetail))
            bundle.putString("image_list", Gson().toJson(imageList))
            fragment.arguments = bundle
            // Same handoff as for the map, with the tag "PostJob2".
            callback!!.onPair(title, "PostJob2", fragment)
        }

    }

    /**
     * Validate user input information
     *
     * @param validate
     * @return Boolean
     */
    fun validateInputs(validate: Boolean): Boolean {
        // validate spinner bu
        val businessTypeName = jobDetail.businessTypeName!!
        // validateField returns true when a value is missing, so each check returns false at the
        // first failing field. Nothing after that point is copied into jobDetail or removed from
        // imageList. The business type name comes from jobDetail because spinner choices are
        // written there as soon as they are made.
        if (validate && validateField(
                businessTypeName,
                requireView().findViewById<View>(R.id.spinner_bu_type),
                requireView().findViewById<TextView>(R.id.warning_bu_type)
            )
        ) {
            return false
        }

        // validate edit text post name
        val postName =
            requireView().findViewById<EditText>(R.id.edit_text_position).text.toString()
        // The position text is checked as typed; it is trimmed only when stored below.
        if (validate && validateField(
                postName,
                requireView().findViewById<View>(R.id.edit_text_position),
                requireView().findViewById<TextView>(R.id.warning_position)
            )
        ) {
            return false
        }

        // validate spinner paid type
        val employmentTypeName = jobDetail.employmentTypeName!!
        if (validate && validateField(
                employmentTypeName,
                requireView().findViewById<View>(R.id.spinner_paid_type),
                requireView().findViewById<TextView>(R.id.warning_paid_type)
            )
        ) {
            return false
        }

        // validate price min
        val priceMin =
            requireView().findViewById<EditText>(R.id.edit_text_pay_min).text
                .toString()
        // The minimum wage is required; the maximum is optional and only compared when both are
        // present.
        if (validate && validateField(
                priceMin,
                requireView().findViewById<View>(R.id.edit_text_pay_min),
                requireView().findViewById<TextView>(R.id.warning_pay)
            )
        ) {
            return false
        }

        val priceMax =
            requireView().findViewById<EditText>(R.id.edit_text_pay_max).text
                .toString()

        // A job without an id gets 0 here.
        if (jobDetail.id == null) {
            jobDetail.id = 0
        }

        // These copies happen whether or not validate is set.
        jobDetail.name = postName.trim()
        // Removes the commas added by display formatting, e.g. "15,000" becomes "15000".
        jobDetail.wageMin = priceMin.replace(",", "")
        jobDetail.wageMax = priceMax.replace(",", "")

        // validate price min max
        if (validate && jobDetail.wageMax!!.isNotEmpty() && jobDetail.wageMin!!.isNotEmpty() &&
            jobDetail.wageMin!!.toInt() > jobDetail.wageMax!!.toInt()
        ) {
            // Reached when both wages are present and the minimum is numerically larger, e.g.
            // 20000 > 15000; equal values pass. The minimum field is marked, and the pay warning
            // text is switched to the wrong-input message.
            requireView().findViewById<View>(R.id.edit_text_pay_min)
                .setBackground(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.bg_edit_text_warning
                    )
                )
            requireView().findViewById<TextView>(R.id.warning_pay).text =
                getString(R.string.wrong_input)
            requireView().findViewById<TextView>(R.id.warning_pay).visibility =
                View.VISIBLE
            Toast.makeText(
                context, getString(R.string.wrong_input),
                Toast.LENGTH_SHORT
            )
                .show()

            return false
        }

        // validate workplace
        val workplace = jobDetail.workplace!!
        // The workplace name comes from the work station spinner through onSpinnerItemSelected.
        if (validate && validateField(
                workplace,
                requireView().findViewById<View>(R.id.spinner_work_station),
                requireView().findViewById<TextView>(R.id.warning_work_station)
            )
        ) {
            return false
        }

        // Without validate (on the way to the map) the location is not asked for yet, and the
        // values below are still copied into jobDetail.
        if (validate && (jobDetail.lat == null || jobDetail.lat == 0.0)) {
            // Zero counts as no location, the same value onRemoveMapClick writes.
            requireView().findViewById<TextView>(R.id.warning_map).visibility =
                View.VISIBLE

            return false
        }

        // validate done
        jobDetail.expat =
            if (requireView().findViewById<CheckBox>(R.id.cb_expat).isChecked) 1 else 0

        // An unset gender falls back to the first option's name.
        if (jobDetail.gender == null) {
            jobDetail.gender = getString(R.string.gender_no)
        }

        // The optional fields are copied as typed; vacancy, work days and work time stay
        // untrimmed, while the three free-text fields are trimmed.
        jobDetail.vacancy =
            requireView().findViewById<EditText>(R.id.edit_text_open_position).text.toString()
        jobDetail.workdays =
            requireView().findViewById<EditText>(R.id.edit_text_work_date).text.toString()
        jobDetail.worktime =
            requireView().findViewById<EditText>(R.id.edit_text_work_time).text.toString()
        jobDetail.detail =
            requireView().findViewById<EditText>(R.id.edit_text_work_detail).text
                .toString().trim()
        jobDetail.welfare =
            requireView().findViewById<EditText>(R.id.edit_text_welfare).text
                .toString().trim()
        jobDetail.etc =
            requireView().findViewById<EditText>(R.id.edit_text_etc).text
                .toString().trim()

        // drop the trailing empty placeholder entry of the image list
        if (imageList.size == 1) {
            // Expects the add entry to be last: a list holding only it becomes empty, and ["a",
            // ""] becomes ["a"]. Each call that gets this far removes one entry, which is why
            // onViewCreated re-adds the empty entry only when it is missing.
            imageList.clear()
        } else {
            imageList.removeAt(imageList.size - 1)
        }

        return true
    }

    /**
     * Validate individual element
     *
     * @param value
     * @param field :: option, view element
     * @param warning :: option, view layout warning
     * @return Boolean
     */
    fun validateField(value: String, field: View, warning: TextView): Boolean {
        // Fails on empty text, the "choose" name, or a field that is not currently shown. A hidden
        // field gets no warning background, but its warning text and the toast still appear.
        // Returns true on failure, the opposite sense from validateInputs.
        if (value.isEmpty() || value == getString(R.string.choose) || !field.isShown) {

            if (field.isShown) {
                field.setBackground(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.bg_edit_text_warning
                    )
                )
            }

            warning.text = getString(R.string.warning_input)
            warning.visibility = View.VISIBLE
            Toast.makeText(
                context, getString(R.string.warning_input_toast),
                Toast.LENGTH_SHORT
            ).show()

            return true
        }

        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only handles the request from openImagePicker when it returned OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 2001) {
            val returnUri = data?.data!!
            val context = requireContext()

            // copy the picked content into a local file named after the source
            val inputStream = context.contentResolver.openInputStream(returnUri)

            // For content URIs the name comes from the resolver's display name; otherwise, or when
            // that is unavailable, the last segment of the URI path is used.
            var fileName: String? = null
            if (returnUri.scheme == "content") {
                val cursor = context.contentResolver.query(returnUri, null, null, null, null)
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            // Only the first row is read; any error leaves the name null so the
                            // path fallback runs.
                            fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        fileName = null
                    } finally {
                        cursor.close()
                    }
                }
            }
            if (fileName == null) {
                // Takes the text after the last separator, e.g. "/storage/pics/cat.jpg" gives
                // "cat.jpg".
                fileName = returnUri.path!!
                val cut = fileName.lastIndexOf(File.separator)
                if (cut != -1) {
                    fileName = fileName.substring(cut + 1)
                }
            }

            // File(...).name drops any directory part still left in the display name.
            fileName = File(fileName!!).name

            // Splits at the last dot, e.g. "photo.2.jpg" gives name "photo.2" and extension
            // ".jpg"; with no dot, the extension is empty.
            val dot = fileName.lastIndexOf(".")
            val name: String
            val extension: String
            if (dot != -1) {
                name = fileName.substring(0, dot)
                extension = fileName.substring(dot)
            } else {
                extension = ""
                name = fileName
            }

            // createTempFile requires a prefix of at least three characters, so a shorter source
            // name is padded for it; the file is renamed to the picked name below.
            val tempFile = File.createTempFile(name.padEnd(3, '_'), extension)
            // The target keeps the picked name beside the temp file. It is used only if its
            // canonical parent equals the temp directory; otherwise the temp file's generated name
            // is kept.
            val candidate = File(tempFile.parent, fileName)
            val file = if (candidate.canonicalFile.parentFile == tempFile.canonicalFile.parentFile) {
                candidate
            } else {
                tempFile
            }
            if (file != tempFile) {
                // An earlier file with the same name is deleted so the rename can take that name;
                // both outcomes are only logged.
                if (file.exists() && file.delete()) {
                    Log.d("FileUtil", "Delete old $fileName file")
                }
                if (tempFile.renameTo(file)) {
                    Log.d("FileUtil", "Rename file to $fileName")
                }
            }
            // Registers the file for deletion when the VM exits.
            file.deleteOnExit()

            // A failure to open is printed, and the stream stays null.
            var outputStream: FileOutputStream? = null
            try {
                outputStream = FileOutputStream(file)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            if (inputStream != null) {
                // Copies the picked content in 4096-byte chunks until read returns -1.
                val buffer = ByteArray(4096)
                while (true) {
                    val read = inputStream.read(buffer)
                    if (-1 == read) {
                        break
                    }
                    outputStream!!.write(buffer, 0, read)
                }
                inputStream.close()
            }
            outputStream?.close()

            // Inserts the path before the trailing add entry, e.g. ["a", ""] of size 2 gets the
            // path at index 1, giving ["a", path, ""].
            imageList.add(imageList.size - 1, file.path)
            imageAdapter!!.notifyDataSetChanged()

            // Writes the list back into the argument bundle, which onViewCreated reads if the view
            // is rebuilt.
            args!!.putString("image_list", Gson().toJson(imageList))
        }
    }
}
