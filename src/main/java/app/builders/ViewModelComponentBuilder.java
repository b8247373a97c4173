package app.builders;

import app.callbacks.ActivityRetainedComponentImpl;
import app.callbacks.SingletonComponentImpl;
import app.callbacks.ViewModelFactoriesImpl;

/**
 * Builds a view model component from the parents the activity component hands it. Each build()
 * gives a new component, one per view model created.
 */
public final class ViewModelComponentBuilder {
    public SingletonComponentImpl singletonComponentImpl;
    public ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public ViewModelFactoriesImpl build() {
        if (singletonComponentImpl == null || activityRetainedComponentImpl == null) {
            throw new IllegalStateException("The view model component needs its singleton and retained parents.");
        }
        return new ViewModelFactoriesImpl(singletonComponentImpl, activityRetainedComponentImpl);
    }
}
