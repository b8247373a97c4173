// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo (Firebase Remote Config):
// the state of the last fetch and the settings in force.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigInfo {

    private final int lastFetchStatus;
    private final FirebaseRemoteConfigSettings configSettings;

    FirebaseRemoteConfigInfo(int lastFetchStatus, FirebaseRemoteConfigSettings configSettings) {
        this.lastFetchStatus = lastFetchStatus;
        this.configSettings = configSettings;
    }

    /** FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET until the first fetch, then _SUCCESS. */
    public int getLastFetchStatus() {
        return lastFetchStatus;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return configSettings;
    }
}
