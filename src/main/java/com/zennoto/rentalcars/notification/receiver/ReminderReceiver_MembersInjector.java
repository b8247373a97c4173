/*
 * Assigns ReminderReceiver's notification poster and preference store, one static method per
 * field; because it writes the fields directly, they cannot be private.
 */
package com.zennoto.rentalcars.notification.receiver;

import com.zennoto.rentalcars.notification.ReminderNotification;

import app.prefs.PreferenceStore;

/**
 * Sets ReminderReceiver's injected fields.
 */
public final class ReminderReceiver_MembersInjector {
    /**
     * Not instantiable; callers use the static setters.
     */
    private ReminderReceiver_MembersInjector() {
    }

    public static void injectNotification(ReminderReceiver instance, ReminderNotification notification) {
        instance.notification = notification;
    }

    public static void injectPreferences(ReminderReceiver instance, PreferenceStore preferences) {
        instance.preferences = preferences;
    }
}
