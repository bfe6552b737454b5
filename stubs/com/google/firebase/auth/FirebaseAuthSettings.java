// Stand-in for Firebase Authentication (not served by the registry): the settings for testing phone
// sign-in: a number given a preset code is verified at once with that code.
package com.google.firebase.auth;

public class FirebaseAuthSettings {
    String phoneNumber;
    String smsCode;

    FirebaseAuthSettings() {
    }

    public void setAutoRetrievedSmsCodeForPhoneNumber(String phoneNumber, String smsCode) {
        this.phoneNumber = phoneNumber;
        this.smsCode = smsCode;
    }
}
