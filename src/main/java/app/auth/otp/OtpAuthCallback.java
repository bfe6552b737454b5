package app.auth.otp;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import kotlin.NotImplementedError;

public final class OtpAuthCallback extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {

    public final OtpFragment fragment;

    public OtpAuthCallback(OtpFragment otp) {
        fragment = otp;
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential p0) {
        OtpFragment.signInWithCredential(fragment, p0);
    }

    @Override
    public void onVerificationFailed(FirebaseException p0) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
