/*
 * Passes a task's success result on by kind. Kind 0 invokes the target as a one-argument function.
 * Kind 1 wraps the result as a token.
 */
package app.callbacks;

import androidx.fragment.app.j_2;

import com.google.firebase.auth.internal.zze;

import functions.OneArgFunction;

import tasks.SuccessCallback;
import tasks.TokenCompletion;

public final class SuccessListener implements SuccessCallback {
    public final int kind;
    public final Object target;

    public SuccessListener(j_2 target) {
        kind = 0;
        this.target = target;
    }

    public SuccessListener(TokenCompletion target) {
        kind = 1;
        this.target = target;
    }

    @Override
    public void onSuccess(Object result) {
        int code = kind;
        switch (code) {
            case 0:
                ((OneArgFunction) target).invoke(result);
                return;
            default:
                // This cast requires a String result; any other type throws.
                String tokenString = (String) result;
                ((TokenCompletion) target).setResult(new zze(null, tokenString));
                return;
        }
    }
}
