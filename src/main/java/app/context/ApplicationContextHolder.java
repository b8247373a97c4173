package app.context;

import android.content.Context;

/**
 * Carries the application context into the singleton component, where the bindings that need the
 * Application or a Context read it.
 */
public final class ApplicationContextHolder {
    public final Context context;

    public ApplicationContextHolder(Context context) {
        this.context = context;
    }
}
