// Stand-in for Firebase Authentication (not served by the registry): phone sign-in without a network.
// The credential a sign-in is made with.
package com.google.firebase.auth;

public abstract class AuthCredential {
    public abstract String getProvider();
}
