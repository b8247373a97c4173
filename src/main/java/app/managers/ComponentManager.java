package app.managers;

import app.bootstrap.ComponentSupplier;
import app.inject.InstanceProvider;
import app.memo.Memoizer;

/**
 * Holds the application's singleton component. The supplier is asked once, on the first
 * getComponent(); every later call returns that same component.
 */
public final class ComponentManager {
    private final InstanceProvider component;

    public ComponentManager(ComponentSupplier componentCreator) {
        this.component = Memoizer.memoize(componentCreator::get);
    }

    public Object getComponent() {
        return component.get();
    }
}
