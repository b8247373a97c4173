/*
 * Stand-in for the listener interface of Xiaomi's GetApps install-referrer library
 * (com.miui.referrer:homereferrer), which no Maven repository here serves. AppsFlyer (served)
 * implements it in a class the JVM must be able to load; with the library's client class absent,
 * AppsFlyer finds no GetApps referrer and skips it, as on a device without that store.
 */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
