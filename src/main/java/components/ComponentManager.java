package components;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import app.callbacks.FragmentComponentImpl;
import app.callbacks.ActivityComponentImpl;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Builds the component of one fragment from the component of the activity that hosts it, so the
 * fragment shares that activity's view model factory and singleton bindings.
 */
public final class ComponentManager implements GeneratedComponentManager {
    private final Fragment fragment;
    private volatile Object component;
    private final Object componentLock = new Object();

    public ComponentManager(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private Object createComponent() {
        Object host = fragment.getHost();
        if (host == null) {
            throw new IllegalStateException("Injected fragments must be attached before creating the component.");
        }
        if (!(host instanceof GeneratedComponentManager)) {
            throw new IllegalStateException("Injected fragments must be attached to an injected activity, found: " + host.getClass());
        }
        ActivityComponentImpl activityComponent = (ActivityComponentImpl) ((GeneratedComponentManager) host).generatedComponent();
        return new FragmentComponentImpl(activityComponent.singletonComponentImpl, activityComponent);
    }

    /**
     * The Activity behind a context, found by unwrapping context wrappers; null when there is none.
     */
    public static Activity unwrap(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
