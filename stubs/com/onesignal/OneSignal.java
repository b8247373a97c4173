// Stand-in for com.onesignal.OneSignal (OneSignal Android SDK 4.x, not served on Maven Central). No
// push service is behind it: it keeps the tags and the notification-opened handler in memory, never
// registers the device (so there is no OneSignal user id and no subscription change to report), and
// logs its calls to logcat at the level set with setLogLevel.
package com.onesignal;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class OneSignal {

    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    /** Called when the user opens one of the app's notifications. */
    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    private static final String TAG = "OneSignal";

    private static LOG_LEVEL logCatLevel = LOG_LEVEL.WARN;
    private static Context appContext;
    private static OSNotificationOpenedHandler notificationOpenedHandler;
    private static final Map<String, String> tags = new LinkedHashMap<>();
    private static OSSubscriptionState subscriptionState = new OSSubscriptionState(null, false);

    /** The visual level (log lines shown as dialogs) is not rebuilt: only the logcat level counts. */
    public static synchronized void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        OneSignal.logCatLevel = logCatLevel;
    }

    /** A new application context means a new process start: what the last one kept is dropped. */
    public static synchronized void initWithContext(Context context) {
        Context newContext = context.getApplicationContext();
        if (appContext != null && appContext != newContext) {
            notificationOpenedHandler = null;
            tags.clear();
            subscriptionState = new OSSubscriptionState(null, false);
        }
        appContext = newContext;
        log(LOG_LEVEL.DEBUG, "initWithContext");
    }

    public static synchronized void setAppId(String newAppId) {
        log(LOG_LEVEL.DEBUG, "setAppId " + newAppId);
    }

    public static synchronized void setNotificationOpenedHandler(OSNotificationOpenedHandler callback) {
        notificationOpenedHandler = callback;
    }

    /** No device registration happens, so the observer is never called. */
    public static synchronized void addSubscriptionObserver(OSSubscriptionObserver observer) {
        log(LOG_LEVEL.DEBUG, "addSubscriptionObserver");
    }

    public static synchronized void removeSubscriptionObserver(OSSubscriptionObserver observer) {
        log(LOG_LEVEL.DEBUG, "removeSubscriptionObserver");
    }

    /** A null or empty value deletes the tag, as in the original. */
    public static synchronized void sendTag(String key, String value) {
        if (value == null || value.isEmpty()) {
            tags.remove(key);
        } else {
            tags.put(key, value);
        }
        log(LOG_LEVEL.DEBUG, "sendTag " + key + "=" + value);
    }

    /** Null until initWithContext, as in the original. */
    public static synchronized OSDeviceState getDeviceState() {
        return appContext == null ? null : new OSDeviceState(subscriptionState);
    }

    /** Logged only: there is no push service to ask the user for. */
    public static synchronized void promptForPushNotifications() {
        log(LOG_LEVEL.DEBUG, "promptForPushNotifications");
    }

    private static void log(LOG_LEVEL level, String message) {
        if (level != LOG_LEVEL.NONE && level.compareTo(logCatLevel) <= 0) {
            Log.d(TAG, message);
        }
    }

    // Read-back for tests.

    public static synchronized Map<String, String> getTags() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(tags));
    }

    public static synchronized OSNotificationOpenedHandler getNotificationOpenedHandler() {
        return notificationOpenedHandler;
    }
}
