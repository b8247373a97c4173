package app.components;

/**
 * Marks the hand-written component classes (singleton, retained, activity, view model, fragment).
 */
public interface ComponentMarker {
}
