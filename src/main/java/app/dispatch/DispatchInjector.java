package app.dispatch;

/**
 * Injector of an activity served by the activity component (ActivityComponentImpl implements it); the activity's injection casts its component to it.
 */
public interface DispatchInjector {
}
