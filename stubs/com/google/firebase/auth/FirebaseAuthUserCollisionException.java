// Stand-in for com.google.firebase.auth.FirebaseAuthUserCollisionException (Firebase Auth): the error
// of a sign-in whose account already exists with another provider.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends Exception {

    public FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
