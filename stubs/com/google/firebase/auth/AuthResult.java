// Stand-in for Firebase Authentication (not served by the registry): phone sign-in without a network.
// The result of a sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
