package app.di;

/**
 * Injector of NotificationActivity: the activity component implements it, and BaseInjectActivity kind 2 casts its component to it.
 */
public interface NotificationComponent {
}
