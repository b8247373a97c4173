// Stand-in for com.onesignal.OSSubscriptionObserver (OneSignal 4.x): told when the push subscription changes.
package com.onesignal;

public interface OSSubscriptionObserver {
    void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges);
}
