/*
 * Handles a failed task in one of three ways, chosen by kind when the listener is built. Kind 0
 * logs the error and resumes the waiting callback with null. Kind 1 asks for a token refresh, but
 * only after a network failure. Any other kind logs the error and completes the token request with
 * an empty result.
 */
package app.callbacks;

import android.util.Log;

import async.ResultCallback;

import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.internal.zzam;
import com.google.firebase.auth.internal.zze;
import com.google.firebase.auth.internal.zzf;
import com.google.firebase.crashlytics.internal.log.b_2;

import logging.AppLog;

import refresh.RefreshTask;

import tasks.FailureCallback;
import tasks.TokenCompletion;

public final class FailureListener implements FailureCallback {
    public final int kind;
    public final Object target;

    public FailureListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * This constructor fixes kind at 2, which onFailure handles in its default branch.
     */
    public FailureListener(TokenCompletion target) {
        kind = 2;
        this.target = target;
    }

    @Override
    public void onFailure(Exception e) {
        int code = kind;
        switch (code) {
            case 0:
                b_2.p(e, "e");
                AppLog.tag("AppSetID").error("Failed to get App Set ID: " + e.getMessage());
                ((ResultCallback) target).resumeWith(null);
                return;
            case 1:
                // Failures other than network exceptions end here without a log or a retry.
                if (e instanceof FirebaseNetworkException) {
                    zzam.zza().e("Failure to refresh token; scheduling refresh after failure");
                    ((zzam) ((RefreshTask) target).target).zzd();
                }
                return;
            default:
                // This branch also catches any kind outside 0 and 1.
                Log.e(zzf.zzc(), String.format("Failed to get reCAPTCHA token with error [%s]- calling backend without app verification", e.getMessage()));
                ((TokenCompletion) target).setResult(new zze(null, null));
        }
    }
}
