package app.analytics.filter;

import android.os.Bundle;

import com.facebook.internal.w_2;
import com.facebook.internal.y_2;

import common.LazyValue;

import config.AppSettings;

import crashguard.CrashGuard;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;

import utils.CollectionUtils;

public final class AllowedParamFilter {
    public static final AllowedParamFilter INSTANCE = new AllowedParamFilter();

    public static boolean enabled;

    public static HashSet allowedKeys;

    public static final LazyValue defaultAllowedKeys = CollectionUtils.lazy(DefaultAllowedKeysProvider.INSTANCE);

    /**
     * Loads the allowlist from the app settings. A missing, empty or unreadable remote list falls
     * back to defaultAllowedKeys. When the settings are unavailable, allowedKeys keeps its
     * previous value.
     */
    public final void loadAllowedKeys() {
        HashSet keys = null;
        if (CrashGuard.isBlocked(this)) {
            return;
        }
        try {
            String appId = AppSettings.getApplicationId();
            w_2 settings = y_2.k(appId, false);

            if (settings == null) {
                return;
            }

            JSONArray remoteRules = settings.n;

            // A null keys here means "use the default list", not "allow nothing".
            if (CrashGuard.isBlocked(this) || remoteRules == null) {
                keys = null;
            } else {
                try {
                    if (remoteRules.length() == 0) {
                        keys = null;
                    } else {
                        HashSet s = new HashSet();
                        int length = remoteRules.length();
                        for (int i = 0; i < length; i++) {
                            String string = remoteRules.getString(i);
                            com.google.firebase.crashlytics.internal.log.b_2.o(string, "jsonArray.getString(i)");
                            s.add(string);
                        }
                        keys = s;
                    }
                } catch (Throwable th) {
                    CrashGuard.handleThrowable(this, th);
                    keys = null;
                }
            }

            if (keys == null) {
                if (CrashGuard.isBlocked(this)) {
                    keys = null;
                } else {
                    try {
                        // If this fails, allowedKeys ends up null, which turns filtering off in
                        // filterParameters.
                        keys = (HashSet) defaultAllowedKeys.getValue();
                    } catch (Throwable th) {
                        CrashGuard.handleThrowable(this, th);
                        keys = null;
                    }
                }
            }

            allowedKeys = keys;
        } catch (Throwable th) {
            CrashGuard.handleThrowable(this, th);
        }
    }

    /**
     * Drops every parameter not in allowedKeys, then marks the bundle with pm="1". Skipped when
     * disabled, when the bundle is null or empty, or when no allowlist is loaded.
     */
    public static final void filterParameters(Bundle parameters) {
        if (CrashGuard.isBlocked(AllowedParamFilter.class)) {
            return;
        }
        try {
            if (enabled && parameters != null && !parameters.isEmpty() && allowedKeys != null) {
                // Keys are collected first and removed afterwards, because removing from the
                // bundle while iterating its key set would modify the set mid-iteration.
                ArrayList keysToRemove = new ArrayList();
                Iterable<String> keySet = parameters.keySet();
                com.google.firebase.crashlytics.internal.log.b_2.o(keySet, "parameters.keySet()");

                for (String param : keySet) {
                    HashSet allowed = allowedKeys;
                    com.google.firebase.crashlytics.internal.log.b_2.m(allowed);
                    if (!allowed.contains(param)) {
                        com.google.firebase.crashlytics.internal.log.b_2.o(param, "param");
                        keysToRemove.add(param);
                    }
                }

                // Iterator loop to remove keys
                Iterator it = keysToRemove.iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    parameters.remove(key);
                }

                // Written even when nothing was dropped, so pm records that the filter ran. A pm
                // key already in the input is removed unless allowed, then re-added.
                parameters.putString("pm", "1");
            }
        } catch (Throwable th) {
            CrashGuard.handleThrowable(AllowedParamFilter.class, th);
        }
    }

    /**
     * Reads the marker written by filterParameters. Returns false for a null bundle, a missing
     * "pm" key, or when blocked.
     */
    public final boolean hasPmFlag(Bundle params) {
        if (CrashGuard.isBlocked(this)) {
            return false;
        }
        try {
            if (params == null) {
                return false;
            }

            boolean isPmEnabled;
            if (params.containsKey("pm")) {
                Object val = params.get("pm");
                isPmEnabled = com.google.firebase.crashlytics.internal.log.b_2.d(val, "1");
            } else {
                isPmEnabled = false;
            }
            return isPmEnabled;
        } catch (Throwable th) {
            CrashGuard.handleThrowable(this, th);
            return false;
        }
    }
}
