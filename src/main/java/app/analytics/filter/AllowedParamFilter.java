/*
 * Trims analytics parameter bundles down to an allow-list of keys and marks them as filtered.
 * loadAllowedKeys builds the allow-list from the app's fetched settings and stores it in the
 * shared static allowedKeys. When the remote list is missing, empty or unreadable, it uses a
 * lazily computed default set instead. filterParameters then removes every key outside that set
 * and adds "pm"="1", which hasPmFlag reads later. Filtering needs enabled to be true and a loaded
 * set, so loadAllowedKeys must run first; each method turns a thrown error into a silent no-op or
 * a false result through CrashShieldHandler.
 */
package app.analytics.filter;

import android.os.Bundle;

import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;

import com.facebook.appevents.integrity.ProtectedModeManager;

import com.facebook.FacebookSdk;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class AllowedParamFilter {
    public static final AllowedParamFilter INSTANCE = new AllowedParamFilter();

    /**
     * filterParameters does nothing while this is false.
     */
    public static boolean enabled;

    /**
     * Stays null until loadAllowedKeys succeeds; while it is null, filterParameters leaves bundles
     * untouched.
     */
    public static HashSet allowedKeys;

    /**
     * Computed on the first getValue call and reused after that; it is only read when the remote
     * list gives no keys.
     */
    public static final Lazy defaultAllowedKeys = LazyKt.lazy(ProtectedModeManager.INSTANCE::getDefaultStandardParameterNames);

    public final void loadAllowedKeys() {
        HashSet keys = null;
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return;
        }
        try {
            String appId = FacebookSdk.getApplicationId();
            FetchedAppSettings settings = FetchedAppSettingsManager.queryAppSettings(appId, false);

            // With no settings, allowedKeys keeps whatever value it had before.
            if (settings == null) {
                return;
            }

            JSONArray remoteRules = settings.getProtectedModeStandardParamsSetting();

            if (CrashShieldHandler.isObjectCrashing(this) || remoteRules == null) {
                keys = null;
            } else {
                try {
                    if (remoteRules.length() == 0) {
                        keys = null;
                    } else {
                        HashSet s = new HashSet();
                        int length = remoteRules.length();
                        // Each entry is read as a string, and duplicates collapse: ["a","b","a"]
                        // gives {a,b}.
                        for (int i = 0; i < length; i++) {
                            String string = remoteRules.getString(i);
                            Intrinsics.checkNotNullExpressionValue(string, "jsonArray.getString(i)");
                            s.add(string);
                        }
                        keys = s;
                    }
                } catch (Throwable th) {
                    // A bad entry throws away the whole remote list, so the default set is used
                    // rather than a partial one.
                    CrashShieldHandler.handleThrowable(th, this);
                    keys = null;
                }
            }

            if (keys == null) {
                if (CrashShieldHandler.isObjectCrashing(this)) {
                    keys = null;
                } else {
                    try {
                        keys = (HashSet) defaultAllowedKeys.getValue();
                    } catch (Throwable th) {
                        CrashShieldHandler.handleThrowable(th, this);
                        keys = null;
                    }
                }
            }

            // Can be set to null when the default set also fails, which turns filtering off again.
            allowedKeys = keys;
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, this);
        }
    }

    public static final void filterParameters(Bundle parameters) {
        if (CrashShieldHandler.isObjectCrashing(AllowedParamFilter.class)) {
            return;
        }
        try {
            if (enabled && parameters != null && !parameters.isEmpty() && allowedKeys != null) {
                // Keys are collected first and removed in a second loop, so the bundle is not
                // changed while its key set is being iterated.
                ArrayList keysToRemove = new ArrayList();
                Iterable<String> keySet = parameters.keySet();
                Intrinsics.checkNotNullExpressionValue(keySet, "parameters.keySet()");

                for (String param : keySet) {
                    HashSet allowed = allowedKeys;
                    Intrinsics.checkNotNull(allowed);
                    if (!allowed.contains(param)) {
                        Intrinsics.checkNotNullExpressionValue(param, "param");
                        keysToRemove.add(param);
                    }
                }

                // Iterator loop to remove keys
                Iterator it = keysToRemove.iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    parameters.remove(key);
                }

                // Added after the removal pass, so the marker survives even when "pm" is not in
                // the allowed set.
                parameters.putString("pm", "1");
            }
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, AllowedParamFilter.class);
        }
    }

    /**
     * True only when "pm" holds the String "1"; an Integer 1 or a missing key gives false.
     */
    public final boolean hasPmFlag(Bundle params) {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return false;
        }
        try {
            if (params == null) {
                return false;
            }

            boolean isPmEnabled;
            if (params.containsKey("pm")) {
                Object val = params.get("pm");
                isPmEnabled = Intrinsics.areEqual(val, "1");
            } else {
                isPmEnabled = false;
            }
            return isPmEnabled;
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, this);
            return false;
        }
    }
}
