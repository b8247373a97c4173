/*
 * Base activity that wires dependency injection for three screens chosen by kind. The constructor
 * registers a context-available listener that calls injectMembers once a context exists.
 * injectMembers takes the component from generatedComponent, which lazily builds one
 * ComponentManager per activity through double-checked locking, and assigns the preference store
 * into the concrete activity. Every branch of the kind switches in generatedComponent,
 * getDefaultViewModelProviderFactory, componentManager and createComponentManager does the same
 * thing.
 */
package app.ads;

import androidx.lifecycle.ViewModelProvider;

import com.zennoto.rentalcars.ui.ad.ShowAdActivity;
import com.zennoto.rentalcars.ui.login.LoginActivity;
import com.zennoto.rentalcars.ui.login.NotificationActivity;

import app.dispatch.ComponentManager;
import app.di.LoginComponent;
import app.di.NotificationComponent;
import app.callbacks.ActivityComponentImpl;
import dagger.hilt.internal.GeneratedComponentManager;
import app.prefs.PreferenceStore;
import app.searchmain.DefaultViewModelFactories;

public abstract class BaseInjectActivity extends androidx.appcompat.app.AppCompatActivity implements GeneratedComponentManager {
   // kind selects the activity served: 0 ShowAdActivity, 1 LoginActivity, 2 NotificationActivity
   public BaseInjectActivity(int kind) {
        // kind is assigned before the listener is added because injectMembers reads it later to
        // pick its cast; a kind that does not match the subclass fails with ClassCastException.
        this.kind = kind;
        switch (kind) {
            default:
                // Only repeats the default; case 1 relies on the field initializer instead, with
                // the same result.
                injected = false;
                this.addOnContextAvailableListener(context -> injectMembers());
                return;
            case 1:
                this.addOnContextAvailableListener(context -> injectMembers());
                return;
            case 2:
                injected = false;
                this.addOnContextAvailableListener(context -> injectMembers());
                return;
        }
    }

    /**
     * volatile so a thread that sees a non-null value in the unlocked check also sees the fully
     * built manager.
     */
    public volatile ComponentManager component;
    /**
     * Private monitor for creating the manager, so concurrent first calls build at most one.
     */
    public final Object lock = new Object();
    public final int kind;
    /**
     * Set before injecting, so a repeated call does nothing.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        switch (kind) {
            case 0:
                return this.componentManager().generatedComponent();
            case 1:
                return this.componentManager().generatedComponent();
            default:
                return this.componentManager().generatedComponent();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (kind) {
            case 0:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 1:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            default:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    public final ComponentManager componentManager() {
        switch (kind) {
            case 0:
                // Checked once without the lock and again inside it, because another thread may
                // have created the manager while this one waited.
                if (this.component == null) {
                    Object monitor = this.lock;
                    synchronized (monitor) {
                        if (this.component == null) {
                            this.component = this.createComponentManager();
                        }
                    }
                }
                return this.component;
            case 1:
                if (this.component == null) {
                    Object monitor = this.lock;
                    synchronized (monitor) {
                        if (this.component == null) {
                            this.component = this.createComponentManager();
                        }
                    }
                }
                return this.component;
            default:
                if (this.component == null) {
                    Object monitor = this.lock;
                    synchronized (monitor) {
                        if (this.component == null) {
                            this.component = this.createComponentManager();
                        }
                    }
                }
                return this.component;
        }
    }

    public final ComponentManager createComponentManager() {
        switch (kind) {
            case 0:
                // Each call makes a new manager; only componentManager should call it so the
                // cached instance stays the single one.
                return new ComponentManager(this);
            case 1:

                return new ComponentManager(this);
            default:

                return new ComponentManager(this);
        }
    }

    public final void injectMembers() {
        switch (kind) {
            case 0:
                if (!this.injected) {
                    // The flag is set before the lookup, so if the cast or lookup throws,
                    // injection is not retried.
                    this.injected = true;
                    AdsInjector showAdComponent = (AdsInjector) this.generatedComponent();
                    ((ShowAdActivity) this).preferences = (PreferenceStore) ((ActivityComponentImpl) showAdComponent).singletonComponentImpl.preferencesStore.get();
                }
                return;
            case 1:
                if (!this.injected) {
                    this.injected = true;
                    LoginComponent loginComponent = (LoginComponent) this.generatedComponent();
                    LoginActivity activity = (LoginActivity) this;
                    // The store is read from the singleton component's provider, not created here.
                    activity.preferences = (PreferenceStore) ((ActivityComponentImpl) loginComponent).singletonComponentImpl.preferencesStore.get();
                }
                return;
            default:

                if (!this.injected) {
                    this.injected = true;
                    NotificationComponent notificationComponent = (NotificationComponent) this.generatedComponent();
                    NotificationActivity activity = (NotificationActivity) this;
                }
                return;
        }
    }

}
