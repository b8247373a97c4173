package app.managers;

/**
 * Entry point through which the retained lifecycle of an activity-retained component is reached.
 */
public interface RetainedLifecycleEntry {
}
