// Stand-in for com.google.firebase.auth.AuthCredential (Firebase Auth): what a provider's sign-in
// hands to FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class AuthCredential {
    AuthCredential() {
    }
}
