package app.managers;

/**
 * Entry point of the activity component, through which the view model factory is reached.
 */
public interface ActivityComponentEntry {
}
