/*
 * Bridges Firebase phone-verification events back to the OTP screen. When verification completes
 * with a credential, it passes that credential and the fragment given at construction to
 * OtpFragment.signInWithCredential, which finishes the sign-in.
 */
package app.auth.otp;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import kotlin.NotImplementedError;

public final class OtpAuthCallback extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {

    /**
     * Fragment whose Firebase sign-in and navigation run when verification completes.
     */
    public final OtpFragment fragment;

    public OtpAuthCallback(OtpFragment otp) {
        fragment = otp;
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential credential) {
        OtpFragment.signInWithCredential(fragment, credential);
    }

    @Override
    public void onVerificationFailed(FirebaseException e) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
