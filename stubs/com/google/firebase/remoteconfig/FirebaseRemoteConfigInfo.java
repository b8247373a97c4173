// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo (Firebase Remote Config):
// the state of the last fetch.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigInfo {

    private final int lastFetchStatus;

    FirebaseRemoteConfigInfo(int lastFetchStatus) {
        this.lastFetchStatus = lastFetchStatus;
    }

    /** FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET until the first fetch, then _SUCCESS. */
    public int getLastFetchStatus() {
        return lastFetchStatus;
    }
}
