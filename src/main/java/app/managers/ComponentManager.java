package app.managers;

import app.bootstrap.ComponentSupplier;

/**
 * Holds the application's singleton component. The supplier is asked once, on the first
 * getComponent(); every later call returns that same component.
 */
public final class ComponentManager {
    private volatile Object component;
    private final Object componentLock = new Object();
    private final ComponentSupplier componentCreator;

    public ComponentManager(ComponentSupplier componentCreator) {
        this.componentCreator = componentCreator;
    }

    public Object getComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = componentCreator.get();
                }
            }
        }
        return component;
    }
}
