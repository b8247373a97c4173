package app.retained;

/**
 * Marks the activity-retained component, which outlives configuration changes.
 */
public interface RetainedScope {
}
