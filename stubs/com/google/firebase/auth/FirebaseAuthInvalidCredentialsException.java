// Stand-in for Firebase Authentication (not served by the registry): phone sign-in without a network.
// A malformed phone number, or a code that does not match its verification.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
