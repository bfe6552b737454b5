/*
 * Collects a phone number, checks its form and asks the server for a one-time code before passing
 * the user on to OtpFragment. The "phone" argument holds a Gson-encoded User, not a bare number.
 * onViewCreated decodes it, onNextClick adds the typed phone, and SendOtpTask adds the server's
 * ref before encoding the whole User for the next screen under the same key. onAttach must succeed
 * before navigation, because the task reaches the host activity only through callback.
 */
package app.auth.otp

import android.app.Dialog
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.service.ApiService
import app.binding.RegisterFragmentBinding
import app.login.callback.LoginCallback
import app.user.model.User
import com.google.gson.Gson
import com.th.hotjob.R
import com.th.hotjob.core.util.afterTextChanged
import com.th.hotjob.core.util.createLoadingDialog
import org.json.JSONException
import org.json.JSONObject

class RegisterFragment : Fragment() {

    private lateinit var binding: RegisterFragmentBinding

    /**
     * Starts empty and is replaced from the arguments if they exist; SendOtpTask reads and updates
     * this same instance.
     */
    internal var user = User()
    /**
     * Assigned in onAttach, which throws rather than leave it null for a host without
     * LoginCallback.
     */
    internal var callback: LoginCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.register_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Asks for window insets to be dispatched again, so the newly created view receives them.
        ViewCompat.requestApplyInsets(view)

        binding.root.findViewById<ImageView>(R.id.img_back).setOnClickListener { onBackClick(it) }

        val bundle = arguments
        if (bundle != null) {
            // The value under "phone" is JSON for a whole User, in the format SendOtpTask writes
            // for the next screen.
            val json = bundle.getString("phone")
            user = Gson().fromJson(json, User::class.java)
        }
        // Any edit clears an active phone warning.
        binding.root.findViewById<EditText>(R.id.edit_text_phone).afterTextChanged { hideWarning() }
        binding.root.findViewById<RelativeLayout>(R.id.btn_next).setOnClickListener { onNextClick(it) }
    }

    @Throws(ClassCastException::class)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LoginCallback) {
            callback = context
        } else {
            throw ClassCastException(context.toString()
                    + " must implement Callback")
        }
    }

    private fun onBackClick(view: View) {
        requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * Undoes both parts of the warning that onNextClick sets: the hidden message and the red field
     * background.
     */
    private fun hideWarning() {
        if (binding.root.findViewById<TextView>(R.id.text_warning).isShown) {
            binding.root.findViewById<TextView>(R.id.text_warning).visibility = View.GONE
            binding.root.findViewById<EditText>(R.id.edit_text_phone).background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_edit_text)
        }
    }

    private fun onNextClick(view: View) {
        var phone =
                binding.root.findViewById<EditText>(R.id.edit_text_phone).text.toString().trim()
        // Only the length and the leading character are checked: "0812345678" passes, while
        // "812345678" (nine characters) fails.
        if  (phone.length == 10 && phone.subSequence(0, 1) == "0")   {
            // Stored on the fragment because doInBackground reads the phone from user, not from a
            // task parameter.
            user.phone = phone
            SendOtpTask(this).execute()
        } else {
            binding.root.findViewById<EditText>(R.id.edit_text_phone).background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_edit_text_warning)
            binding.root.findViewById<TextView>(R.id.text_warning).visibility = View.VISIBLE
            Toast.makeText(context, getString(R.string.warning_phone), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A nested class, so it holds the fragment only through this explicit reference.
     */
    class SendOtpTask(private val registerFragment: RegisterFragment) : AsyncTask<String, Void, String>() {
        private val progressDialog: Dialog

        init {
            // Built when the task is constructed, on the calling thread, using the fragment's
            // context.
            this.progressDialog = createLoadingDialog(registerFragment.requireContext())
        }

        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog.show()
        }

        /**
         * Runs off the main thread and ignores its varargs. It posts {"telephone": phone} to
         * "api_getOTP" and returns the raw response text.
         */
        override fun doInBackground(vararg strings: String): String? {
            val params = JSONObject()
            params.put("telephone", registerFragment.user.phone)
            val apiService = ApiService()
            return apiService.postRequest(registerFragment.requireContext(), "api_getOTP", params, ArrayList())
        }

        protected override fun onPostExecute(response: String) {
            super.onPostExecute(response)
            try {
                // A non-JSON response, or one without status, throws here and is logged.
                val jsonObject = JSONObject(response)
                // Only status 200 counts as success; on success, data.ref is stored on the user
                // before navigating.
                if (jsonObject.getInt("status") == 200) {
                    val data = jsonObject.getJSONObject("data")
                    registerFragment.user.ref = data.getString("ref")
                    val otpFragment = OtpFragment()
                    val bundle = Bundle()
                    // The user now carries both phone and ref, encoded the same way this fragment
                    // decodes its own arguments.
                    bundle.putString("phone", Gson().toJson(registerFragment.user))
                    otpFragment.arguments = bundle
                    // Hands the new fragment to the host under the tag "OTP".
                    registerFragment.callback!!.navigateTo("OTP", otpFragment)
                } else {
                    val message = jsonObject.getString("message")
                    Toast.makeText(registerFragment.context, message, Toast.LENGTH_SHORT).show()
                }
            } catch (e: JSONException) {
                // The parse error is only logged, so the user sees no message.
                Log.e("HotJob", e.message.toString())
            }
            // Dismisses after either branch or a bad response; the error branch toasts the server
            // message.
            progressDialog.dismiss()
        }
    }
}
