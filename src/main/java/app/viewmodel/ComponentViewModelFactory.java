/*
 * Splits view model creation between a component and a fallback factory. Both create overloads
 * check whether the requested class name is in keys. A listed class is built by a view model
 * component and taken from that component's map of providers. Any other class goes to delegate
 * with the same arguments. keys and the component's map must agree, because a listed name with no
 * provider throws IllegalStateException.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Set;

import app.builders.ViewModelComponentBuilder;
import app.callbacks.ViewModelFactoriesImpl;
import app.inject.InstanceProvider;

/**
 * Creates a view model named in keys through a new view model component, which passes it its
 * bindings; any other view model is created by the delegate (the screen's own default factory).
 */
public final class ComponentViewModelFactory implements ViewModelProvider.Factory {
    private final Set<String> keys;
    private final ViewModelProvider.Factory delegate;
    private final ViewModelComponentBuilder builder;

    public ComponentViewModelFactory(Set<String> keys, ViewModelProvider.Factory delegate, ViewModelComponentBuilder builder) {
        this.keys = keys;
        this.delegate = delegate;
        this.builder = builder;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        if (keys.contains(modelClass.getName())) {
            return createFromComponent(modelClass);
        }
        // The extras are passed on to the delegate; createFromComponent does not use them.
        return delegate.create(modelClass, extras);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (keys.contains(modelClass.getName())) {
            return createFromComponent(modelClass);
        }
        return delegate.create(modelClass);
    }

    private <T extends ViewModel> T createFromComponent(Class<T> modelClass) {
        // builder.build() runs on every matching create call, once for each view model instance
        // asked for.
        ViewModelFactoriesImpl component = builder.build();
        InstanceProvider provider = component.getHiltViewModelMap().get(modelClass.getName());
        if (provider == null) {
            throw new IllegalStateException("Expected the view model component to provide " + modelClass.getName());
        }
        // Class.cast checks at run time that the provider's object is of the requested class, and
        // throws ClassCastException if it is not.
        return modelClass.cast(provider.get());
    }
}
