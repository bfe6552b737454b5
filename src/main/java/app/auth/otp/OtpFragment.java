/*
 * Drives the OTP confirmation screen. The fragment reads a User from its arguments, shows its
 * phone and ref, and wires back, resend and confirm clicks. Confirm stores the typed code on that
 * User and runs VerifyOtpTask, which posts it to the server. On status 200 the task saves the User
 * and starts Firebase phone verification, whose OtpAuthCallback leads to signInWithCredential and
 * then onSignInComplete. Resend runs SendOtpTask to fetch a new ref. The same User object is
 * shared with SMSReceiver through static fields, so onViewCreated must run before either task uses
 * it.
 */
package app.auth.otp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.Gson;
import com.th.hotjob.R;
import com.th.hotjob.core.storage.Storage;
import com.th.hotjob.core.util.Util;
import com.th.hotjob.ui.auth.SMSReceiver;
import com.th.hotjob.ui.main.MainActivity;

import app.binding.service.ApiService;
import app.binding.OtpFragmentBinding;
import app.login.callback.LoginCallback;
import app.user.model.User;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public final class OtpFragment extends Fragment {

    /**
     * Argument key whose value onViewCreated parses as a JSON-encoded User.
     */
    private static final String PHONE = "phone";

    /**
     * Set in onCreateView; null before the view exists.
     */
    public OtpFragmentBinding binding;
    /**
     * User under verification: it starts empty and is replaced from the arguments. It collects
     * otp, ref, id and timestamp as the flow goes on, and the same object is handed to
     * SMSReceiver.smsFilter.
     */
    public User user = new User();

    /**
     * Called from OtpAuthCallback once Firebase has a credential; the result is routed to
     * onSignInComplete.
     */
    public static final void signInWithCredential(OtpFragment otp, PhoneAuthCredential credential) {
        Task<AuthResult> task = FirebaseAuth.getInstance().signInWithCredential(credential);
        FragmentActivity activity = otp.requireActivity();
        OnCompleteListener<AuthResult> listener = completedTask -> onSignInComplete(otp, completedTask);
        // completion listener bound to the activity lifecycle
        task.addOnCompleteListener(activity, listener);
    }

    /**
     * Confirm handler; it re-reads edit_text_otp from the current view on each click.
     */
    public static final void onConfirmClick(OtpFragment otp, View view) {
        String otpInput = ((EditText) (otp.getView() == null ? null : otp.getView().findViewById(R.id.edit_text_otp))).getText()
                .toString();
        // Only a lower bound is checked: "123" shows the warning background, warning text and
        // toast and sends nothing, while "1234" or longer goes on.
        if (otpInput.length() < 4) {
            ((EditText) (otp.getView() == null ? null : otp.getView().findViewById(R.id.edit_text_otp)))
                    .setBackground(ContextCompat.getDrawable(otp.requireContext(), R.drawable.bg_edit_text_warning));
            ((TextView) (otp.getView() == null ? null : otp.getView().findViewById(R.id.text_warning))).setVisibility(View.VISIBLE);
            Toast.makeText(otp.getActivity(), otp.getString(R.string.warning_otp), Toast.LENGTH_SHORT).show();
        } else {
            // VerifyOtpTask reads the code from the User, not from a parameter.
            otp.user.otp = otpInput;
            Context context = otp.requireContext();
            String fcmToken = Storage.getLocalData(context).getFcmToken();
            // Without a stored FCM token the click ends in a NullPointerException and no request
            // is made.
            if (fcmToken == null) {
                throw new NullPointerException();
            }
            // The empty array is ignored; the task reads everything from its own fields.
            new VerifyOtpTask(otp, fcmToken).execute(new String[0]);
        }
    }

    /**
     * On success the host activity is finished and MainActivity is started with that activity as
     * context.
     */
    public static final void onSignInComplete(OtpFragment otp, Task<AuthResult> task) {
        if (task.isSuccessful()) {
            otp.requireActivity().finish();
            FragmentActivity activity = otp.requireActivity();
            otp.startActivity(new Intent(activity, MainActivity.class));
        } else if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
            Toast.makeText(otp.requireContext(), "เกิดข้อผิดพลาดกรุณาลองใหม่", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is not attached to the container because the Fragment attaches the
        // returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.otp_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Asks the view to receive window insets again now that it is in the hierarchy.
        ViewCompat.requestApplyInsets(view);
        ((ImageView) (getView() == null ? null : getView().findViewById(R.id.img_back)))
                .setOnClickListener(clicked -> onBackClick(this, clicked));
        // With no arguments the empty User is kept and the phone and ref texts are left as laid
        // out.
        Bundle arguments = getArguments();
        if (arguments != null) {
            user = new Gson().fromJson(arguments.getString(PHONE), User.class);
            ((TextView) (getView() == null ? null : getView().findViewById(R.id.text_phone))).setText(user.phone);
            // A ref of "A1" is shown as "(ref: A1)"; SendOtpTask uses the same format.
            String refText = "(ref: " + user.ref + ')';
            ((TextView) (getView() == null ? null : getView().findViewById(R.id.text_ref))).setText(refText);
        }
        View otpInput = getView() == null ? null : getView().findViewById(R.id.edit_text_otp);
        // hide the warning again as soon as the user edits the code
        Util.afterTextChanged((EditText) otpInput, (Function1<String, Unit>) text -> {
            // The field is reset only while the warning is visible, so typing in a normal state
            // changes nothing.
            if (((TextView) (getView() == null ? null : getView().findViewById(R.id.text_warning))).isShown()) {
                ((TextView) (getView() == null ? null : getView().findViewById(R.id.text_warning))).setVisibility(View.GONE);
                ((EditText) (getView() == null ? null : getView().findViewById(R.id.edit_text_otp)))
                        .setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_edit_text));
            }
            // The Kotlin Function1 interface needs a return value, so Unit is returned.
            return Unit.INSTANCE;
        });
        ((TextView) (getView() == null ? null : getView().findViewById(R.id.text_resend)))
                .setOnClickListener(clicked -> onResendClick(this, clicked));
        ((RelativeLayout) (getView() == null ? null : getView().findViewById(R.id.btn_confirm)))
                .setOnClickListener(clicked -> onConfirmClick(this, clicked));
        // The receiver gets the same User object, so a ref written through either reference is
        // seen by both.
        SMSReceiver.smsFilter = user;
        // Field the SMS receiver can write a received code into; onDestroyView clears it again.
        SMSReceiver.smsCodeField = (EditText) (getView() == null ? null : getView().findViewById(R.id.edit_text_otp));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the receiver's reference to the destroyed view's field.
        SMSReceiver.smsCodeField = null;
    }

    public static final void onBackClick(OtpFragment otp, View view) {
        // Returns to the previous back-stack entry; any running task keeps going.
        otp.requireActivity().getSupportFragmentManager().popBackStack();
    }

    public static final void onResendClick(OtpFragment otp, View view) {
        // Each click needs a new task, because an AsyncTask instance can be executed only once.
        new SendOtpTask(otp).execute(new String[0]);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast only checks that the host implements LoginCallback; a host that doesn't makes
        // attach fail with a message naming the context.
        try {
            LoginCallback loginCallback = (LoginCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement Callback");
        }
    }

    /**
     * Checks the entered code with the server. The constructor builds the loading dialog,
     * onPreExecute shows it, doInBackground posts the request, and onPostExecute handles the reply
     * and dismisses the dialog.
     */
    public static final class VerifyOtpTask extends AsyncTask {
        public final OtpFragment otpFragment;
        public final String fcmToken;
        public final Dialog progressDialog;

        @Override
        public Object doInBackground(Object[] strings) {
            try {
                JSONObject jsonObject = new JSONObject();
                String tel = otpFragment.user.phone;
                // A missing phone throws on the background thread before any request.
                if (tel == null) {
                    throw new NullPointerException();
                }
                // Spaces are removed before sending, so "012 345" becomes "012345".
                jsonObject.put("tel", tel.replace(" ", ""));
                jsonObject.put("otp", otpFragment.user.otp);
                jsonObject.put("ref", otpFragment.user.ref);
                jsonObject.put("fcm_token", fcmToken);
                ApiService apiService = new ApiService();
                // requireContext throws if the fragment has been detached by the time the
                // background work runs.
                Context context = otpFragment.requireContext();
                // The returned value reaches onPostExecute, which treats it as the JSON response
                // string.
                return ApiService.postRequestWithDefaults(apiService, context, "api_checkOTP", jsonObject, null, 8);
            } catch (JSONException e) {
                // The JSONException propagates unwrapped instead of being declared or wrapped.
                throw rethrowUnchecked(e);
            }
        }

        @Override
        public void onPostExecute(Object result) {
            try {
                String response = (String) result;
                super.onPostExecute(response);
                JSONObject jsonObject = new JSONObject(response);
                // A status of 200 means success; any other status shows the server's message field
                // as a toast.
                if (jsonObject.getInt("status") == 200) {
                    // The server-assigned id from data.user_id is stored before the User is saved.
                    otpFragment.user.id = jsonObject.getJSONObject("data").getString("user_id");
                    FragmentActivity activity = otpFragment.requireActivity();
                    Util.hideKeyboard(activity);
                    // Save time in epoch milliseconds.
                    otpFragment.user.timestamp = System.currentTimeMillis();
                    Context context = otpFragment.requireContext();
                    // The stored User holds phone, ref, otp, id and timestamp at this point.
                    Storage.getLocalData(context).saveUser(otpFragment.user);
                    // Firebase sign-in uses a test number with a fixed auto-retrieved code
                    FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                    // Firebase treats this code as auto-retrieved for that number, so verification
                    // can complete without an SMS and reach
                    // OtpAuthCallback.onVerificationCompleted.
                    firebaseAuth.getFirebaseAuthSettings().setAutoRetrievedSmsCodeForPhoneNumber("+16505555555", "123456");
                    TimeUnit unit = TimeUnit.SECONDS;
                    FragmentActivity hostActivity = otpFragment.requireActivity();
                    PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = new OtpAuthCallback(otpFragment);
                    // Verification times out after 60 seconds, and its callbacks are tied to the
                    // host activity.
                    PhoneAuthProvider.getInstance().verifyPhoneNumber("+16505555555", 60L, unit, hostActivity, callbacks);
                } else {
                    String message = jsonObject.getString("message");
                    Toast.makeText(otpFragment.getActivity(), message, Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed on both the success and failure branch.
                progressDialog.dismiss();
            } catch (JSONException e) {
                // A malformed response still dismisses the dialog before logging.
                progressDialog.dismiss();
                // String.valueOf turns a null message into "null" for the log.
                Log.e("HotJob", String.valueOf(e.getMessage()));
            }
        }

        /**
         * Needs an attached fragment, because requireContext is used to build the loading dialog.
         */
        public VerifyOtpTask(OtpFragment otp, String fcmToken) {
            otpFragment = otp;
            this.fcmToken = fcmToken;
            Context context = otp.requireContext();
            progressDialog = Util.createLoadingDialog(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown before the background request starts.
            progressDialog.show();
        }

        // rethrows a checked exception without wrapping it
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            // The generic cast is erased, so the checked exception is thrown as it is; the
            // RuntimeException return type lets callers write "throw".
            throw (T) thrown;
        }
    }

    /**
     * Asks the server for a new OTP and shows the ref it returns; it uses the same dialog and task
     * steps as VerifyOtpTask.
     */
    public static final class SendOtpTask extends AsyncTask {
        public final OtpFragment otpFragment;
        public final Dialog progressDialog;

        @Override
        public Object doInBackground(Object[] strings) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The phone is sent as stored under "telephone", without the space removal
                // VerifyOtpTask does.
                jsonObject.put("telephone", otpFragment.user.phone);
                ApiService apiService = new ApiService();
                Context context = otpFragment.requireContext();
                return ApiService.postRequestWithDefaults(apiService, context, "api_getOTP", jsonObject, null, 8);
            } catch (JSONException e) {
                throw rethrowUnchecked(e);
            }
        }

        @Override
        public void onPostExecute(Object result) {
            try {
                String response = (String) result;
                super.onPostExecute(response);
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("status") == 200) {
                    String ref = jsonObject.getJSONObject("data").getString("ref");
                    // The new ref is written to the receiver's User and the fragment's User, which
                    // the SMS receiver and VerifyOtpTask read.
                    SMSReceiver.smsFilter.ref = ref;
                    otpFragment.user.ref = ref;
                    String text = "(ref: " + otpFragment.user.ref + ')';
                    View root = otpFragment.getView();
                    ((TextView) (root == null ? null : root.findViewById(R.id.text_ref))).setText(text);
                } else {
                    String message = jsonObject.getString("message");
                    Toast.makeText(otpFragment.getActivity(), message, Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed after either branch.
                progressDialog.dismiss();
            } catch (JSONException e) {
                progressDialog.dismiss();
                // Parse errors are only logged; the ref shown on screen stays as it was.
                Log.e("HotJob", String.valueOf(e.getMessage()));
            }
        }

        /**
         * Needs an attached fragment, because requireContext is used to build the loading dialog.
         */
        public SendOtpTask(OtpFragment otp) {
            otpFragment = otp;
            Context context = otp.requireContext();
            progressDialog = Util.createLoadingDialog(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown before the background request starts.
            progressDialog.show();
        }

        // rethrows a checked exception without wrapping it
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            // Throws the checked exception as it is through the erased type parameter.
            throw (T) thrown;
        }
    }
}
