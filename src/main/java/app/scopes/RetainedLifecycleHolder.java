package app.scopes;

/**
 * Lifecycle of one activity-retained component: it lives across configuration changes and ends
 * with the retaining view model. StateHolderProvider hands out one per retained component.
 */
public final class RetainedLifecycleHolder {
}
