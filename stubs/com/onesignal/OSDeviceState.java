// Stand-in for com.onesignal.OSDeviceState (OneSignal 4.x): the device's state as OneSignal.getDeviceState() gives it.
package com.onesignal;

public class OSDeviceState {

    private final String userId;

    OSDeviceState(OSSubscriptionState subscriptionState) {
        this.userId = subscriptionState.getUserId();
    }

    /** The OneSignal user id, null while the device is not registered. */
    public String getUserId() {
        return userId;
    }
}
