package app.di;

/**
 * Injector of LoginActivity: the activity component implements it, and BaseInjectActivity kind 1 casts its component to it.
 */
public interface LoginComponent {
}
