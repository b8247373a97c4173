package app.managers;

/**
 * Entry point of the singleton component: the component the application's ComponentManager hands out.
 */
public interface SingletonComponentEntry {
}
