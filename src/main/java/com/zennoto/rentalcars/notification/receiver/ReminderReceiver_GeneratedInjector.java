package com.zennoto.rentalcars.notification.receiver;

/**
 * Injector of ReminderReceiver: the singleton component implements it, and Hilt_ReminderReceiver
 * calls it before the receiver handles a broadcast.
 */
public interface ReminderReceiver_GeneratedInjector {
    void injectReminderReceiver(ReminderReceiver reminderReceiver);
}
