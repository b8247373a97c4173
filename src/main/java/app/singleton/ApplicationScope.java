package app.singleton;

/**
 * Marks the application-wide (singleton) component.
 */
public interface ApplicationScope {
}
