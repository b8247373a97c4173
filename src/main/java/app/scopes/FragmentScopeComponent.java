package app.scopes;

/**
 * Marks the per-fragment component.
 */
public interface FragmentScopeComponent {
}
