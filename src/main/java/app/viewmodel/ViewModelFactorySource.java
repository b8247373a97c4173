package app.viewmodel;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.Set;

import app.builders.ViewModelComponentBuilder;

/**
 * Made by an activity component: makes the view model factories of that activity and of its
 * fragments. keys names the view models the component builds; every other class goes to the
 * activity's or fragment's own default factory. kind is the code the activity component passes
 * (21); nothing reads it.
 */
public final class ViewModelFactorySource {
    public final Set<String> keys;
    public final ViewModelComponentBuilder builder;

    public ViewModelFactorySource(Set<String> keys, ViewModelComponentBuilder builder, int kind) {
        this.keys = keys;
        this.builder = builder;
    }

    public ViewModelProvider.Factory fromActivity(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return new ComponentViewModelFactory(keys, delegate, builder);
    }

    public ViewModelProvider.Factory fromFragment(Fragment fragment, ViewModelProvider.Factory delegate) {
        return new ComponentViewModelFactory(keys, delegate, builder);
    }
}
