// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth, not served on Maven Central).
// No sign-in service is behind it: nobody is signed in, and a sign-in succeeds only with an account
// a test gives (setAccount). signOut clears the current user as the original does.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;
    private FirebaseUser account;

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

    /**
     * No sign-in service is behind the stand-in: a sign-in succeeds only with the account a test
     * gave with setAccount, and fails otherwise.
     */
    public Task<AuthResult> signInAnonymously() {
        return signIn();
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return signIn();
    }

    /** The account the next sign-in gives (tests only). */
    public void setAccount(FirebaseUser user) {
        account = user;
    }

    private Task<AuthResult> signIn() {
        if (account == null) {
            return Tasks.forException(new Exception("No sign-in service in this build"));
        }
        currentUser = account;
        final FirebaseUser user = account;
        return Tasks.forResult(() -> user);
    }
}
