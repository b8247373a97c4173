package app.bootstrap;

import android.app.Application;

import app.callbacks.SingletonComponentImpl;
import app.context.ApplicationContextHolder;

/**
 * Builds the application's singleton component on request. kind is the code the application
 * passes for its component (20 for the singleton component); nothing reads it.
 */
public final class ComponentSupplier {
    public final Application application;

    public ComponentSupplier(Application application, int kind) {
        this.application = application;
    }

    public Object get() {
        return new SingletonComponentImpl(new ApplicationContextHolder(application));
    }
}
