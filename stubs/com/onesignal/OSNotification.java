// Stand-in for com.onesignal.OSNotification (OneSignal 4.x): a received notification, its title and the
// campaign's additional data.
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {

    private final String title;
    private final JSONObject additionalData;

    public OSNotification(String title, JSONObject additionalData) {
        this.title = title;
        this.additionalData = additionalData;
    }

    public String getTitle() {
        return title;
    }

    /** Null when the notification carries no additional data. */
    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
