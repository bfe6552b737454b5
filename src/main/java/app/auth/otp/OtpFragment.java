package app.auth.otp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.th.hotjob.R;
import com.th.hotjob.ui.auth.SMSReceiver;
import com.th.hotjob.ui.main.MainActivity;

import d.l.d.p;

import e.c.a.b.d.m.l.h_2;
import e.c.a.b.d.n.z;
import e.c.a.b.g.d.n1;
import e.c.a.b.m.g0;
import e.c.a.b.m.i_2;
import e.c.a.b.m.u;
import e.c.b.k.d0.a.j0;
import e.c.b.k.d0.a.w0;
import e.c.b.k.e0.c0;
import e.c.b.k.o0;
import e.c.b.k.w;
import e.c.b.k.y;
import e.c.c.j_2;
import app.storage.PrefsManager;
import app.storage.LocalDataSource;
import app.binding.ResourceIds;
import app.binding.service.ApiService;
import app.binding2.PhoneVerifyBaseBinding;
import app.login.callback.LoginCallback;
import app.user.model.User;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class OtpFragment extends d.l.d.m_2 {

    private static final String PHONE = "phone";

    public PhoneVerifyBaseBinding binding;
    public User user = new User();

    public static final void signInWithCredential(OtpFragment otp, w credential) {
        i_2<Object> task = FirebaseAuth.getInstance().d(credential);
        p activity = otp.y0();
        e.c.a.b.m.d_2 listener = completedTask -> onSignInComplete(otp, completedTask);
        g0 taskImpl = (g0) task;
        // completion listener bound to the activity lifecycle
        u listenerWrapper = new u<>(e.c.a.b.m.k_2.a, listener);
        taskImpl.b.b(listenerWrapper);
        h_2 lifecycleFragment = LifecycleCallback.c(activity);
        g0.a stopCallback = lifecycleFragment.c("TaskOnStopCallback", g0.a.class);
        if (stopCallback == null) {
            stopCallback = new g0.a(lifecycleFragment);
        }
        synchronized (stopCallback.f) {
            stopCallback.f.add(new WeakReference(listenerWrapper));
        }
        taskImpl.w();
    }

    public static final void onConfirmClick(OtpFragment otp, View view) {
        String otpInput = ((EditText) (otp.L == null ? null : otp.L.findViewById(ResourceIds.edit_text_otp))).getText()
                .toString();
        if (otpInput.length() < 4) {
            ((EditText) (otp.L == null ? null : otp.L.findViewById(ResourceIds.edit_text_otp)))
                    .setBackground(d.h.f.a.d(otp.z0(), R.drawable.bg_edit_text_warning));
            ((TextView) (otp.L == null ? null : otp.L.findViewById(ResourceIds.text_warning))).setVisibility(View.VISIBLE);
            Toast.makeText(otp.p(), otp.H(R.string.warning_otp), Toast.LENGTH_SHORT).show();
        } else {
            otp.user.otp = otpInput;
            Context context = otp.z0();
            String fcmToken = ((PrefsManager) z.C0(context)).getFcmToken();
            if (fcmToken == null) {
                throw new NullPointerException();
            }
            new VerifyOtpTask(otp, fcmToken).execute(new String[0]);
        }
    }

    public static final void onSignInComplete(OtpFragment otp, i_2 task) {
        if (task.p()) {
            otp.y0().finish();
            p activity = otp.y0();
            otp.J0(new Intent(activity, MainActivity.class));
        } else if (task.k() instanceof e.c.b.k.h_2) {
            Toast.makeText(otp.z0(), "เกิดข้อผิดพลาดกรุณาลองใหม่", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View X(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding inflated = d.k.e_2.b(inflater, R.layout.otp_fragment, container, false);
        binding = (PhoneVerifyBaseBinding) inflated;
        return binding.d_4;
    }

    @Override
    public void r0(View view, Bundle savedInstanceState) {
        d.h.m.p.a0(view);
        ((ImageView) (L == null ? null : L.findViewById(ResourceIds.img_back)))
                .setOnClickListener(clicked -> onBackClick(this, clicked));
        Bundle arguments = this.k;
        if (arguments != null) {
            Object parsed = new j_2().b(arguments.getString(PHONE), User.class);
            user = (User) parsed;
            ((TextView) (L == null ? null : L.findViewById(ResourceIds.text_phone))).setText(user.tel);
            String refText = "(ref: " + user.ref + ')';
            ((TextView) (L == null ? null : L.findViewById(ResourceIds.text_ref))).setText(refText);
        }
        View otpInput = L == null ? null : L.findViewById(ResourceIds.edit_text_otp);
        // hide the warning again as soon as the user edits the code
        z.c((EditText) otpInput, (j.p.b.l_2<String, j.j_2>) text -> {
            if (((TextView) (L == null ? null : L.findViewById(ResourceIds.text_warning))).isShown()) {
                ((TextView) (L == null ? null : L.findViewById(ResourceIds.text_warning))).setVisibility(View.GONE);
                ((EditText) (L == null ? null : L.findViewById(ResourceIds.edit_text_otp)))
                        .setBackground(d.h.f.a.d(z0(), R.drawable.bg_edit_text));
            }
            return j.j_2.a;
        });
        ((TextView) (L == null ? null : L.findViewById(ResourceIds.text_resend)))
                .setOnClickListener(clicked -> onResendClick(this, clicked));
        ((RelativeLayout) (L == null ? null : L.findViewById(ResourceIds.btn_confirm)))
                .setOnClickListener(clicked -> onConfirmClick(this, clicked));
        SMSReceiver.user = user;
        SMSReceiver.otp = (EditText) (L == null ? null : L.findViewById(ResourceIds.edit_text_otp));
    }

    public static final void onBackClick(OtpFragment otp, View view) {
        otp.y0().v().X();
    }

    public static final void onResendClick(OtpFragment otp, View view) {
        new SendOtpTask(otp).execute(new String[0]);
    }

    @Override
    public void Q(Context context) {
        super.Q(context);
        try {
            LoginCallback loginCallback = (LoginCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement Callback");
        }
    }

    public static final class VerifyOtpTask extends AsyncTask {
        public final OtpFragment otpFragment;
        public final String fcmToken;
        public final Dialog progressDialog;

        @Override
        public Object doInBackground(Object[] strings) {
            try {
                JSONObject jsonObject = new JSONObject();
                String tel = otpFragment.user.tel;
                if (tel == null) {
                    throw new NullPointerException();
                }
                jsonObject.put("tel", tel.replace(" ", ""));
                jsonObject.put("otp", otpFragment.user.otp);
                jsonObject.put("ref", otpFragment.user.ref);
                jsonObject.put("fcm_token", fcmToken);
                ApiService apiService = new ApiService();
                Context context = otpFragment.z0();
                return ApiService.send$default(apiService, context, "api_checkOTP", jsonObject, null, 8);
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
                    otpFragment.user.id = jsonObject.getJSONObject("data").getString("user_id");
                    p activity = otpFragment.y0();
                    z.d0(activity);
                    otpFragment.user.timestamp = System.currentTimeMillis();
                    Context context = otpFragment.z0();
                    LocalDataSource dataSource = z.C0(context);
                    ((PrefsManager) dataSource).saveUser(otpFragment.user);
                    // Firebase sign-in uses a test number with a fixed auto-retrieved code
                    FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                    c0 settings = firebaseAuth.c();
                    settings.a = "+16505555555";
                    settings.b = "123456";
                    FirebaseAuth appAuth = FirebaseAuth.getInstance(e.c.b.d_2.c());
                    TimeUnit unit = TimeUnit.SECONDS;
                    p hostActivity = otpFragment.y0();
                    y callbacks = new OtpAuthCallback(otpFragment);
                    z.p("+16505555555");
                    z.s(hostActivity);
                    Executor executor = e.c.a.b.m.k_2.a;
                    z.s(callbacks);
                    long timeout = TimeUnit.SECONDS.convert(60L, unit);
                    if (timeout < 0L || timeout > 120L) {
                        throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
                    }
                    n1 verifyRequest = new n1("+16505555555", timeout, false, null, appAuth.i, null);
                    c0 appSettings = appAuth.g;
                    if (appSettings.a != null && appSettings.b != null && "+16505555555".equals(appAuth.g.a)) {
                        callbacks = new o0(appAuth, callbacks);
                    }
                    e.c.b.k.d0.a.h_2 authApi = appAuth.e_4;
                    e.c.b.d_2 firebaseApp = appAuth.a_4;
                    w0 operation = new j0(verifyRequest);
                    operation.c(firebaseApp);
                    synchronized (operation.h) {
                        List pendingCallbacks = operation.h;
                        z.s(callbacks);
                        pendingCallbacks.add(callbacks);
                    }
                    List registeredCallbacks = operation.h;
                    h_2 lifecycleFragment = LifecycleCallback.c(hostActivity);
                    if ((w0.a) lifecycleFragment.c("PhoneAuthActivityStopCallback", w0.a.class) == null) {
                        new w0.a(lifecycleFragment, registeredCallbacks);
                    }
                    z.s(executor);
                    operation.i = executor;
                    authApi.d(operation).i(new e.c.b.k.d0.a.g_2(authApi, operation));
                } else {
                    String message = jsonObject.getString("message");
                    Toast.makeText(otpFragment.p(), message, Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            } catch (JSONException e) {
                throw rethrowUnchecked(e);
            }
        }

        public VerifyOtpTask(OtpFragment otp, String fcmToken) {
            otpFragment = otp;
            this.fcmToken = fcmToken;
            Context context = otp.z0();
            progressDialog = z.j1(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        // rethrows a checked exception without wrapping it
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final class SendOtpTask extends AsyncTask {
        public final OtpFragment otpFragment;
        public final Dialog progressDialog;

        @Override
        public Object doInBackground(Object[] strings) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("telephone", otpFragment.user.tel);
                ApiService apiService = new ApiService();
                Context context = otpFragment.z0();
                return ApiService.send$default(apiService, context, "api_getOTP", jsonObject, null, 8);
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
                    SMSReceiver.user.ref = ref;
                    otpFragment.user.ref = ref;
                    String text = "(ref: " + otpFragment.user.ref + ')';
                    View root = otpFragment.L;
                    ((TextView) (root == null ? null : root.findViewById(ResourceIds.text_ref))).setText(text);
                } else {
                    String message = jsonObject.getString("message");
                    Toast.makeText(otpFragment.p(), message, Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            } catch (JSONException e) {
                throw rethrowUnchecked(e);
            }
        }

        public SendOtpTask(OtpFragment otp) {
            otpFragment = otp;
            Context context = otp.z0();
            progressDialog = z.j1(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        // rethrows a checked exception without wrapping it
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
