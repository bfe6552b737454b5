// Stand-in for Firebase Authentication (not served by the registry): phone number verification
// without SMS. A number given a preset code (FirebaseAuthSettings) is verified at once with that
// code: onVerificationCompleted gets a credential carrying it. Any other number gets a verification
// id through onCodeSent; the code "sent" for it is read with getSentSmsCode(verificationId), a
// stand-in hook that is not in the real API. A number not in +<digits> form fails with
// FirebaseAuthInvalidCredentialsException. Every callback runs on the main thread.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";

    private final FirebaseAuth auth;

    private PhoneAuthProvider(FirebaseAuth auth) {
        this.auth = auth;
    }

    public static PhoneAuthProvider getInstance() {
        return new PhoneAuthProvider(FirebaseAuth.getInstance());
    }

    public static PhoneAuthProvider getInstance(FirebaseAuth auth) {
        return new PhoneAuthProvider(auth);
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** Stand-in hook: the code "sent" by SMS for a verification, or null for an unknown id. */
    public static String getSentSmsCode(String verificationId) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        synchronized (auth) {
            String[] verification = auth.verifications.get(verificationId);
            return verification == null ? null : verification[1];
        }
    }

    /**
     * The timeout, unit and activity are ignored here. The real provider waits up to the timeout
     * for automatic code retrieval and ties the callbacks to the activity.
     */
    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        Handler main = new Handler(Looper.getMainLooper());
        if (phoneNumber == null || !phoneNumber.matches("\\+[0-9]{7,15}")) {
            main.post(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect."
                            + " Please enter the phone number in a format that can be parsed into E.164 format.")));
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        final String preset;
        synchronized (auth) {
            preset = auth.codePresetFor(phoneNumber);
            String code = preset != null ? preset
                    : String.format(Locale.US, "%06d", new SecureRandom().nextInt(1000000));
            auth.verifications.put(verificationId, new String[] {phoneNumber, code});
        }
        if (preset != null) {
            main.post(() -> callbacks.onVerificationCompleted(new PhoneAuthCredential(verificationId, preset)));
        } else {
            main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }
}
