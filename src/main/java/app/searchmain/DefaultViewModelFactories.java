package app.searchmain;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.callbacks.FragmentComponentImpl;
import app.callbacks.ActivityComponentImpl;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The default view model factories of injected activities and fragments: view models the
 * component knows are built by it, all others by the screen's own default factory.
 */
public final class DefaultViewModelFactories {
    private DefaultViewModelFactories() {
    }

    public static ViewModelProvider.Factory getActivityFactory(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        ActivityComponentImpl component = (ActivityComponentImpl) ((GeneratedComponentManager) activity).generatedComponent();
        return component.getHiltViewModelFactory().fromActivity(activity, delegate);
    }

    public static ViewModelProvider.Factory getFragmentFactory(Fragment fragment, ViewModelProvider.Factory delegate) {
        FragmentComponentImpl component = (FragmentComponentImpl) ((GeneratedComponentManager) fragment).generatedComponent();
        return component.activityComponentImpl.getHiltViewModelFactory().fromFragment(fragment, delegate);
    }
}
