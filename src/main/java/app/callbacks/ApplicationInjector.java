package app.callbacks;

/**
 * Injector of the Application: the singleton component implements it, and HiltBaseApplication reads the application's fields from it.
 */
public interface ApplicationInjector {
}
