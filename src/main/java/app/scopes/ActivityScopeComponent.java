package app.scopes;

/**
 * Marks the per-activity component.
 */
public interface ActivityScopeComponent {
}
