// Stand-in for com.google.firebase.installations.FirebaseInstallations (Firebase Installations). The
// served library needs an initialized FirebaseApp and registers the id with Firebase's servers; this
// one makes the installation id locally, once per process, and reaches no network.
package com.google.firebase.installations;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public final class FirebaseInstallations {

    private static FirebaseInstallations instance;

    private final String id;

    private FirebaseInstallations() {
        // 16 random bytes, URL-safe base64 without padding: 22 characters like a Firebase installation id.
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        id = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations();
        }
        return instance;
    }

    public Task<String> getId() {
        return Tasks.forResult(id);
    }
}
