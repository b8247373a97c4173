// Stand-in for com.google.firebase.auth.GoogleAuthProvider (Firebase Auth): turns a Google ID token
// into a Firebase credential.
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential();
    }
}
