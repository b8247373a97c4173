/*
 * Builds the activity's component lazily: the first generatedComponent() call checks the
 * Application, then makes an ActivityComponentImpl from the retained component, and later calls
 * return that same instance.
 */
package app.dispatch;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import app.callbacks.ActivityRetainedComponentImpl;
import app.callbacks.ActivityComponentImpl;
import dagger.hilt.internal.GeneratedComponentManager;
import app.inject.InstanceProvider;
import app.managers.RetainedComponentManager;
import app.memo.Memoizer;

/**
 * Builds the component of one activity. It is made from the activity's retained component, so
 * every activity component of one retained activity shares the singleton and retained parents.
 */
public final class ComponentManager implements GeneratedComponentManager {
    private final Activity activity;
    private final RetainedComponentManager retainedComponentManager;
    /**
     * Memoized, so createComponent runs on the first get() only and does not build a second
     * component for the same activity.
     */
    private final InstanceProvider component = Memoizer.memoize(this::createComponent);

    public ComponentManager(Activity activity) {
        this.activity = activity;
        // The cast throws ClassCastException at construction when the activity is not a
        // ComponentActivity.
        this.retainedComponentManager = new RetainedComponentManager((ComponentActivity) activity);
    }

    @Override
    public Object generatedComponent() {
        return component.get();
    }

    private Object createComponent() {
        // Checked before the retained component is looked up, so a wrong Application fails with a
        // message naming its class, or "no Application" when it is null.
        if (!(activity.getApplication() instanceof GeneratedComponentManager)) {
            throw new IllegalStateException("Injected activities must run in an Application that hands out its component (extend HiltBaseApplication), found: "
                    + (activity.getApplication() == null ? "no Application" : activity.getApplication().getClass()));
        }
        ActivityRetainedComponentImpl retained = retainedComponentManager.generatedComponent();
        return new ActivityComponentImpl(retained.singletonComponentImpl, retained);
    }
}
