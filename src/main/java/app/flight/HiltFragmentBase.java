/*
 * Hilt-style base fragment that builds the fragment's component and injects dependencies into one
 * of four concrete fragments, chosen by fragmentKind. On attach it wraps the host context in a
 * ComponentContextWrapper and checks that a later attach uses the same activity. It then injects
 * once from the lazily created ComponentManager. getContext and onGetLayoutInflater hand out
 * component-aware contexts, and the view-model factory is wrapped through
 * DefaultViewModelFactories.
 */
package app.flight;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.callbacks.FragmentComponentImpl;
import app.callbacks.SingletonComponentImpl;
import app.helpers.AnalyticsLogger;
import app.home.ads.SearchFragment;
import app.home.ads.HomeAdsInjector;
import app.hotels.coroutines.HotelSearchFragment;
import app.hotels.coroutines.HotelsFragmentInjector;
import app.prefs.PreferenceStore;
import app.screens.PreferencesFragment;
import app.extras.ExtrasInjector;
import dagger.hilt.internal.Preconditions;
import components.ComponentContextWrapper;
import components.ComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import app.searchmain.DefaultViewModelFactories;

public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManager {
    /**
     * Created on first need and kept after that; it wraps the host context from that moment.
     */
    public ComponentContextWrapper contextWrapper;
    /**
     * Starts false, so getContext returns null before the first attach; it is set to true once a
     * wrapper exists.
     */
    public boolean allowContextFallback;
    /**
     * Volatile so the double-checked read in getComponentManager sees a fully built manager.
     */
    public volatile ComponentManager componentManager;
    // Selects which concrete fragment this base serves (used for injection)
    public final int fragmentKind;
    public final Object componentLock = new Object();
    /**
     * Guards injectOnce so dependencies are assigned at most once per instance.
     */
    public boolean injected = false;

    public HiltFragmentBase(int fragmentKind) {
        this.fragmentKind = fragmentKind;
    }

    /**
     * The first call wins; later calls keep the original wrapper even if the host context has
     * changed.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper != null) {
            return;
        }
        Context base = super.getContext();
        contextWrapper = new ComponentContextWrapper(base, this);
        // No component binds the flag that turns the getContext() fix on, so the fallback stays
        // allowed, as in Hilt when the flag is unbound.
        allowContextFallback = true;
    }

    /**
     * Same steps as ensureContextWrapper, sharing its fields.
     */
    public final void ensureContextWrapper1() {
        if (contextWrapper != null) {
            return;
        }
        Context base = super.getContext();
        contextWrapper = new ComponentContextWrapper(base, this);
        allowContextFallback = true;
    }

    public final void ensureContextWrapper2() {
        if (contextWrapper != null) {
            return;
        }
        Context base = super.getContext();
        contextWrapper = new ComponentContextWrapper(base, this);
        allowContextFallback = true;
    }

    public final void ensureContextWrapper3() {
        if (contextWrapper != null) {
            return;
        }
        Context base = super.getContext();
        contextWrapper = new ComponentContextWrapper(base, this);
        allowContextFallback = true;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ComponentManager getComponentManager() {
        // Double-checked locking: the unlocked check skips the lock on most calls, and the check
        // inside the lock stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public final ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater receive the component-aware context.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Injects the singleton-scoped dependencies into the concrete fragment, only once
    public final void injectOnce() {
        // 0 injects FlightFragment, 1 HotelSearchFragment, 2 SearchFragment, and any other value
        // PreferencesFragment; a kind that does not match the real subclass throws
        // ClassCastException.
        switch (fragmentKind) {
            case 0:
                if (!injected) {
                    // The flag is set before the dependencies are fetched, so a later call skips
                    // injection even if this one threw.
                    injected = true;
                    FlightInjector provider = (FlightInjector) generatedComponent();
                    FlightFragment target = (FlightFragment) this;
                    FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) provider;
                    PreferenceStore store = (PreferenceStore) fragmentComponent.singletonComponentImpl.preferencesStore.get();
                    target.preferences = store;
                }
                return;
            case 1:
                if (!injected) {
                    injected = true;
                    HotelsFragmentInjector provider = (HotelsFragmentInjector) generatedComponent();
                    HotelSearchFragment target = (HotelSearchFragment) this;
                    FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) provider;
                    PreferenceStore store = (PreferenceStore) fragmentComponent.singletonComponentImpl.preferencesStore.get();
                    target.preferences = store;
                }
                return;
            case 2:
                if (!injected) {
                    injected = true;
                    HomeAdsInjector provider = (HomeAdsInjector) generatedComponent();
                    SearchFragment target = (SearchFragment) this;
                    SingletonComponentImpl singleton = ((FragmentComponentImpl) provider).singletonComponentImpl;
                    target.preferences = (PreferenceStore) singleton.preferencesStore.get();
                    // Only kind 2 receives a second dependency, the analytics logger.
                    target.analyticsLogger = (AnalyticsLogger) singleton.dataSource.get();
                }
                return;
            default:
                if (!injected) {
                    injected = true;
                    ExtrasInjector provider = (ExtrasInjector) generatedComponent();
                    PreferencesFragment target = (PreferencesFragment) this;
                    FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) provider;
                    PreferenceStore store = (PreferenceStore) fragmentComponent.singletonComponentImpl.preferencesStore.get();
                    target.preferences = store;
                }
                return;
        }
    }

    @Override
    public final Context getContext() {
        boolean hasContext = true;
        Context ctx = super.getContext();
        if (ctx == null) {
            hasContext = false;
        }
        // Before the first attach, super has no context and the fallback is false, so the result
        // is null. After the first attach, the wrapper is returned even once the fragment has
        // detached.
        if (hasContext || allowContextFallback) {
            ensureContextWrapper();
            return contextWrapper;
        }
        return null;
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean valid = true;
        super.onAttach(activity);
        ComponentContextWrapper existing = contextWrapper;
        // The comparison is by reference, so reattaching to the same activity passes and a
        // different one fails the check.
        if (existing != null && ComponentManager.unwrap(existing) != activity) {
            valid = false;
        }

        Preconditions.checkState(
            valid,
            "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained."
        );

        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public final void onAttach(Context context) {
        // When the host has an activity, AndroidX's onAttach(Context) calls onAttach(Activity), so
        // the check and injection may already have run; the guards make these repeat calls do
        // nothing.
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }
}
