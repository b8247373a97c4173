// Stand-in for com.onesignal.OSSubscriptionState (OneSignal 4.x): the device's push subscription.
package com.onesignal;

public class OSSubscriptionState {

    private final String userId;
    private final boolean subscribed;

    public OSSubscriptionState(String userId, boolean subscribed) {
        this.userId = userId;
        this.subscribed = subscribed;
    }

    /** The OneSignal user id, null while the device is not registered. */
    public String getUserId() {
        return userId;
    }

    public boolean isSubscribed() {
        return subscribed;
    }
}
