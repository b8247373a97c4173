package app.components;

/**
 * Implemented by the Application, the activities and the fragments that take part in injection:
 * each hands out its own component.
 */
public interface GeneratedComponentProvider {
    Object generatedComponent();
}
