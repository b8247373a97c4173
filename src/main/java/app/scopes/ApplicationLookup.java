package app.scopes;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import app.context.ApplicationContextHolder;

/**
 * Gives the Application behind the singleton component's context.
 */
public final class ApplicationLookup {
    private ApplicationLookup() {
    }

    /**
     * Unwraps context wrappers until the Application is reached; a context with no Application
     * behind it throws IllegalStateException.
     */
    public static Application application(ApplicationContextHolder holder) {
        Context context = holder.context;
        while (context instanceof ContextWrapper) {
            if (context instanceof Application) {
                return (Application) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("Could not find an Application in the given context: " + holder.context);
    }
}
