// Stand-in for com.onesignal.OSNotificationOpenedResult (OneSignal 4.x): what the opened-notification handler gets.
package com.onesignal;

public class OSNotificationOpenedResult {

    private final OSNotification notification;

    public OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
