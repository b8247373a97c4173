package app.scopes;

/**
 * Marks the per-view-model component.
 */
public interface ViewModelScopeComponent {
}
