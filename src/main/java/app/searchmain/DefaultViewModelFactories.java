package app.searchmain;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.callbacks.ServiceComponentImpl;
import app.callbacks.ViewModelComponentImpl;
import app.components.GeneratedComponentProvider;

/**
 * The default view model factories of injected activities and fragments: view models the
 * component knows are built by it, all others by the screen's own default factory.
 */
public final class DefaultViewModelFactories {
    private DefaultViewModelFactories() {
    }

    public static ViewModelProvider.Factory getActivityFactory(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        ViewModelComponentImpl component = (ViewModelComponentImpl) ((GeneratedComponentProvider) activity).generatedComponent();
        return component.getHiltViewModelFactory().fromActivity(activity, delegate);
    }

    public static ViewModelProvider.Factory getFragmentFactory(Fragment fragment, ViewModelProvider.Factory delegate) {
        ServiceComponentImpl component = (ServiceComponentImpl) ((GeneratedComponentProvider) fragment).generatedComponent();
        return component.viewModelComponentImpl.getHiltViewModelFactory().fromFragment(fragment, delegate);
    }
}
