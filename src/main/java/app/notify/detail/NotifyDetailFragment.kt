/*
 * Shows the details of one notification, which arrives as a serialized FCMModel under the "detail"
 * fragment argument. onAttach runs first and rejects any host that does not implement
 * ResultListener. onCreateView inflates the data-binding layout, and onViewCreated then fills the
 * title, date, visit and description TextViews by looking them up with findViewById. The date is
 * normalised, parsed and reformatted for display, and the body is rendered as HTML.
 */
package app.notify.detail

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.NotifyDetailFragmentBinding
import app.feature.listener.ResultListener
import app.fcm.FCMModel
import com.th.hotjob.R
import java.text.SimpleDateFormat
import java.util.Locale

class NotifyDetailFragment : Fragment() {
    private lateinit var binding: NotifyDetailFragmentBinding
    /**
     * Holds an empty FCMModel until onViewCreated replaces it; with no arguments the TextViews
     * keep their layout contents.
     */
    private var message: FCMModel = FCMModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the root to the container to the fragment manager.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.notify_detail_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Asks the framework to dispatch window insets to this view again once it is in place.
        ViewCompat.requestApplyInsets(view)
        val bundle = arguments
        bundle?.let {
            // The cast throws if the "detail" argument is missing or is not an FCMModel.
            message = it.getSerializable("detail") as FCMModel

            // msg title
            view.findViewById<TextView>(R.id.text_title).text = message.title

            // msg date
            view.findViewById<TextView>(R.id.text_date).text =
                if (message.sendTime.isNotEmpty()) {
                    // A value shorter than 19 characters, such as a 16-character "yyyy-MM-dd
                    // HH:mm", gets ":00" appended to match the parse pattern; any other shorter
                    // form still gets ":00".
                    val messageTimeStamp = if (message.sendTime.length < 19)
                        "${message.sendTime}:00"
                    else
                        message.sendTime

                    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    // parse reads from the start of the text and throws ParseException when that
                    // start does not fit the pattern.
                    val messageDate = formatter.parse(messageTimeStamp)
                    val displayFormatter = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
                    displayFormatter.format(messageDate!!)
                } else {
                    ""
                }

            // msg visit
            view.findViewById<TextView>(R.id.text_visit).text =
                (message.openIos + message.openAndroid).toString()

            // msg description
            view.findViewById<TextView>(R.id.text_description).text =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // API 24 and later take an explicit legacy mode flag; older releases only have
                    // the single-argument overload.
                    Html.fromHtml(
                        message.body,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    Html.fromHtml(message.body)
                }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // the host has to implement ResultListener
        try {
            // The cast serves only as a type check, and its result is discarded.
            context as ResultListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement Callback")
        }
    }
}
