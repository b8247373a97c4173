// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth, not served on Maven Central).
// No sign-in service is behind it and the app calls no sign-in here, so nobody is signed in;
// signOut clears the current user as the original does.
package com.google.firebase.auth;

public final class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
