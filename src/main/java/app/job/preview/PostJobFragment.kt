/*
 * Collects a job post's store name, contact name, up to three phone numbers each with an extra
 * field, and a LINE id, then hands them to a JobPreviewFragment. The "detail" and "image_list"
 * arguments are decoded from JSON with Gson into jobDetail and imageList, and they refill the
 * form. onNextClick writes the fields back into that same jobDetail and re-encodes both values
 * under the same keys for the preview. Phone entries are stored in contactTel as "number extra"
 * pairs joined by "||", the format that onViewCreated splits apart again. Navigation goes through
 * the hosting activity, which must be a PairListener.
 */
package app.job.preview

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.PostJob2FragmentBinding
import app.feature.listener.PairListener
import app.jobs.model.JobDetail
import com.google.gson.Gson
import com.th.hotjob.R
import com.th.hotjob.core.util.afterTextChanged
import com.th.hotjob.core.util.hideKeyboard

class PostJobFragment : Fragment() {

    private var callback: PairListener? = null
    private lateinit var binding: PostJob2FragmentBinding

    private var jobDetail: JobDetail = JobDetail()
    private var imageList: ArrayList<String> = ArrayList()

    /**
     * Clears both third-phone fields and hides that row, so onNextClick skips it because the
     * layout is no longer shown. Focus then moves to the second phone field and the add button
     * reappears.
     */
    private fun onDeleteThirdPhoneClick(view: View) {
        requireView().findViewById<EditText>(R.id.edit_text_phone_3).setText("")
        requireView().findViewById<EditText>(R.id.edit_text_phone_3_etc).setText("")

        requireView().findViewById<EditText>(R.id.edit_text_phone_2).requestFocus()

        requireView().findViewById<RelativeLayout>(R.id.layout_phone_3).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.btn_add_phone).visibility = View.VISIBLE
    }

    /**
     * Checks run field by field and stop at the first rejection, so jobDetail may already hold the
     * earlier values. The preview is built and handed to the callback only when every check
     * passes.
     */
    private fun onNextClick(view: View) {
        // hides the soft keyboard
        hideKeyboard(requireActivity())

        jobDetail.storeName = requireView().findViewById<EditText>(R.id.edit_text_store_name)
            .text.toString().trim()

        var input = requireView().findViewById<EditText>(R.id.edit_text_contact_name)
            .text.toString().trim()
        var editText =  requireView().findViewById<View>(R.id.edit_text_contact_name)
        var warningText = requireView().findViewById<View>(R.id.text_warning_name)
        // validateInput returns true when the value is rejected, so the empty branch is the
        // failure path and nothing further happens.
        if (validateInput(input, editText, warningText, false))
        {

        }
        else
        {
            jobDetail.contactName = input

            input = requireView().findViewById<EditText>(R.id.edit_text_phone)
                .text.toString()
            editText = requireView().findViewById<View>(R.id.edit_text_phone)
            warningText = requireView().findViewById<View>(R.id.text_warning_phone)
            // The main phone must be at least 9 characters long. Its extra field is not checked.
            if (validateInput(input, editText, warningText, true))
            {

            }
            else
            {
                var inputEtc = requireView().findViewById<EditText>(R.id.edit_text_phone_etc)
                    .text.toString()
                // Example: phone "123456789" with extra "99" gives "123456789 99". An empty extra
                // leaves a trailing space.
                jobDetail.contactTel = "$input $inputEtc"

                var input2 = requireView().findViewById<EditText>(R.id.edit_text_phone_2)
                    .text.toString()
                var inputEtc2 = requireView().findViewById<EditText>(R.id.edit_text_phone_2_etc)
                    .text.toString()
                // A second number is validated and appended only when its row is shown and the
                // field is non-empty; otherwise it is skipped without any warning.
                if (!requireView().findViewById<RelativeLayout>(R.id.layout_phone_2).isShown ||
                    input2.isEmpty())
                {

                }
                else
                {
                    var editText2 = requireView().findViewById<View>(R.id.edit_text_phone_2)
                    var warningText2 = requireView().findViewById<View>(R.id.text_warning_phone)
                    // On rejection, the second and third numbers show the same text_warning_phone
                    // view as the first number.
                    if (validateInput(input2, editText2, warningText2, true))
                    {
                        return
                    }

                    // Continuing the example, a second number "987654321" with an empty extra
                    // makes contactTel "123456789 99||987654321 ".
                    jobDetail.contactTel = "${jobDetail.contactTel}||$input2 $inputEtc2"
                }

                var input3 = requireView().findViewById<EditText>(R.id.edit_text_phone_3)
                    .text.toString()
                var inputEtc3 = requireView().findViewById<EditText>(R.id.edit_text_phone_3_etc)
                    .text.toString()
                if (!requireView().findViewById<RelativeLayout>(R.id.layout_phone_3).isShown ||
                    input3.isEmpty())
                {

                }
                else
                {
                    var editText3 = requireView().findViewById<View>(R.id.edit_text_phone_3)
                    var warningText3 = requireView().findViewById<View>(R.id.text_warning_phone)
                    if (validateInput(input3, editText3, warningText3, true))
                    {
                        return
                    }

                    jobDetail.contactTel = "${jobDetail.contactTel}||$input3 $inputEtc3"
                }

                jobDetail.contactLineId = requireView().findViewById<EditText>(R.id.edit_text_line_id)
                    .text.toString()

                val titleString = getString(R.string.preview_post)
                val fragment = JobPreviewFragment()

                val params = Bundle()
                params.putString("detail", Gson().toJson(jobDetail))
                params.putString("image_list", Gson().toJson(imageList))

                fragment.arguments = params

                // callback is set in onAttach, which throws if the host is not a PairListener, so
                // it is non-null once the fragment is attached.
                callback!!.onPair(titleString, "PostJobPreview", fragment)

            }
        }


    }

    /**
     * Returns true when the input is rejected: when it is empty, or, for phone fields, shorter
     * than 9 characters. On rejection it sets the warning background, shows the warning text and
     * shows a toast. It never clears a warning itself.
     */
    private fun validateInput(
        input: String,
        editText: View, warningText: View,
        isTel: Boolean
    ): Boolean {
        if (input.isEmpty() || (isTel && input.length < 9)) {
            editText.background =
                    ContextCompat.getDrawable(requireContext(),
                        R.drawable.bg_edit_text_warning
                    )

            warningText.visibility = View.VISIBLE

            Toast.makeText(context, getString(R.string.warning_input_toast), Toast.LENGTH_SHORT).show()

            return true
        }

        return false

    }


    /**
     * Called from the add-phone button and when a third saved number is restored. The delete
     * listener is attached again each time the row is shown.
     */
    fun showThirdPhoneField() {
        requireView().findViewById<RelativeLayout>(R.id.layout_phone_3).visibility = View.VISIBLE

        requireView().findViewById<EditText>(R.id.edit_text_phone_3).requestFocus()

        requireView().findViewById<LinearLayout>(R.id.btn_add_phone).visibility = View.GONE

        requireView().findViewById<ImageView>(R.id.img_delete_phone_3)
            .setOnClickListener { view -> onDeleteThirdPhoneClick(view) }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.post_job_2_fragment, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.requestApplyInsets(view)


        // Without arguments, jobDetail and imageList keep their field defaults and the form is not
        // prefilled.
        arguments?.let { args ->
            val gson = Gson()

            val detailJson = args.getString("detail")
            jobDetail = gson.fromJson(detailJson, JobDetail::class.java)

            val imageListJson = args.getString("image_list")
            val imageArray = gson.fromJson(imageListJson, Array<String>::class.java)
            imageList = ArrayList(imageArray.asList())

        }



        if (jobDetail.storeName != null)
        {
            requireView().findViewById<EditText>(R.id.edit_text_store_name)
                .setText(jobDetail.storeName)
        }

        if (jobDetail.contactName != null)
        {
            requireView().findViewById<EditText>(R.id.edit_text_contact_name)
                .setText(jobDetail.contactName)
        }

        // Editing the contact name clears its warning state, restoring the normal background, but
        // only while the warning is shown.
        with(requireView().findViewById<EditText>(R.id.edit_text_contact_name))
        {
            // called on each text change of the contact name field
            this.afterTextChanged {
                if (requireView().findViewById<TextView>(R.id.text_warning_name).isShown) {
                    requireView().findViewById<TextView>(R.id.text_warning_name).visibility = View.GONE
                    requireView().findViewById<EditText>(R.id.edit_text_contact_name).background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.bg_edit_text)
                }
            }
        }

        if (jobDetail.contactTel != null)
        {
            // Example: "123456789 99||987654321 " splits into two entries. Any entries after the
            // third are ignored by the break below.
            val tels = jobDetail.contactTel!!.split("||")

            for (i in 0..tels.lastIndex)
            {
                if (i > 2)
                {
                    break
                }

                // The first token goes to the number field, and the rest are rejoined with single
                // spaces for the extra field. For example, "987654321 " gives the tokens
                // "987654321" and "", so the extra field is set to empty.
                val tokens = tels[i].split(" ")
                if (i == 2)
                {
                    // Opening the third row before filling it makes the row shown, so onNextClick
                    // will read and validate the restored number.
                    showThirdPhoneField()
                }

                val phoneId = when (i) {
                    0 -> R.id.edit_text_phone
                    1 -> R.id.edit_text_phone_2
                    else -> R.id.edit_text_phone_3
                }

                val phoneEtcId = when (i) {
                    0 -> R.id.edit_text_phone_etc
                    1 -> R.id.edit_text_phone_2_etc
                    else -> R.id.edit_text_phone_3_etc
                }

                requireView().findViewById<EditText>(phoneId).setText(tokens[0])

                if (tokens.size > 1)
                {
                    var extra = ""
                    for (j in 1..tokens.lastIndex)
                    {
                        // Trimming before each join, and once at the end, removes the leading space
                        // that the first pass adds.
                        extra = "${extra.trim()} ${tokens[j]}"
                    }

                    requireView().findViewById<EditText>(phoneEtcId).setText(extra.trim())
                }
            }
        }

        requireView().findViewById<LinearLayout>(R.id.btn_add_phone)
            .setOnClickListener { showThirdPhoneField() }

        if (jobDetail.contactLineId != null)
        {
            requireView().findViewById<EditText>(R.id.edit_text_line_id)
                .setText(jobDetail.contactLineId)

        }

        requireView().findViewById<RelativeLayout>(R.id.btn_next)
            .setOnClickListener { view -> onNextClick(view) }
    }

    /**
     * Converts a wrong host type into a ClassCastException with a clearer message, since
     * onNextClick dereferences callback with !!.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            callback = context as PairListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement Callback")

        }
    }
}
