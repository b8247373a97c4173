package app.managers;

import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.callbacks.ActivityRetainedComponentImpl;
import app.callbacks.SingletonComponentImpl;
import dagger.hilt.internal.GeneratedComponentManager;
import app.inject.InstanceProvider;
import app.memo.Memoizer;

/**
 * Keeps an activity's retained component in a view model of that activity, so the component lives
 * across configuration changes and ends with the activity's view model store.
 */
public final class RetainedComponentManager {
    private final InstanceProvider component;

    public RetainedComponentManager(ComponentActivity activity) {
        this.component = Memoizer.memoize(() ->
                new ViewModelProvider(activity, new HolderFactory(activity.getApplication()))
                        .get(RetainedComponentHolder.class).component);
    }

    public ActivityRetainedComponentImpl generatedComponent() {
        return (ActivityRetainedComponentImpl) component.get();
    }

    /**
     * Builds the holder, and with it the retained component, from the application's singleton
     * component. The application must hand out its component (HiltBaseApplication does).
     */
    static final class HolderFactory implements ViewModelProvider.Factory {
        private final Application application;

        HolderFactory(Application application) {
            this.application = application;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
            if (!(application instanceof GeneratedComponentManager)) {
                throw new IllegalStateException("The Application must hand out its component (extend HiltBaseApplication), found: " + application.getClass());
            }
            SingletonComponentImpl singleton = (SingletonComponentImpl) ((GeneratedComponentManager) application).generatedComponent();
            return (T) new RetainedComponentHolder(new ActivityRetainedComponentImpl(singleton));
        }
    }

    /**
     * The view model that holds the retained component; the component ends with it.
     */
    public static final class RetainedComponentHolder extends ViewModel {
        public final ActivityRetainedComponentImpl component;

        RetainedComponentHolder(ActivityRetainedComponentImpl component) {
            this.component = component;
        }
    }
}
