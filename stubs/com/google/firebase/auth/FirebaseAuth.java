// Stand-in for Firebase Authentication (not served by the registry): phone sign-in without a
// network. It keeps the verifications PhoneAuthProvider started (verification id -> number and
// code) and signs in a credential whose code matches its verification's; the signed-in user is
// kept as the current user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    final FirebaseApp app;
    private final FirebaseAuthSettings settings = new FirebaseAuthSettings();
    /** verification id -> {phone number, code} */
    final Map<String, String[]> verifications = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        if (instance == null || instance.app != app) {
            instance = new FirebaseAuth(app);
        }
        return instance;
    }

    public FirebaseAuthSettings getFirebaseAuthSettings() {
        return settings;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phone = (PhoneAuthCredential) credential;
            String[] verification = verifications.get(phone.verificationId);
            if (verification != null && verification[1].equals(phone.getSmsCode())) {
                // The uid is a name-based UUID of the number, so one number always gets one uid;
                // Firebase assigns uids on its server.
                final FirebaseUser user = new FirebaseUser(
                        UUID.nameUUIDFromBytes(verification[0].getBytes()).toString(), verification[0]);
                currentUser = user;
                return Tasks.forResult(new AuthResult() {
                    @Override public FirebaseUser getUser() {
                        return user;
                    }
                });
            }
        }
        // Every non-phone credential fails here too, unlike Firebase, which signs in other
        // credential kinds.
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                "The sms verification code used to create the phone auth credential is invalid. Please resend the"
                        + " verification code sms and be sure use the verification code provided by the user."));
    }

    synchronized String codePresetFor(String phoneNumber) {
        return phoneNumber.equals(settings.phoneNumber) ? settings.smsCode : null;
    }
}
