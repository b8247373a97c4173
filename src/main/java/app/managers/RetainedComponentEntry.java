package app.managers;

/**
 * Entry point of the activity-retained component, which builds the activity components.
 */
public interface RetainedComponentEntry {
}
