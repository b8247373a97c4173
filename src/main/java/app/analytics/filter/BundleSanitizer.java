package app.analytics.filter;

import android.os.Bundle;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.HashSet;
import java.util.Iterator;

public final class BundleSanitizer {
    public static final BundleSanitizer INSTANCE = new BundleSanitizer();

    public static boolean enabled;

    public static HashSet blockedKeys = new HashSet();

    /**
     * Removes every blocked key from params in place. Does nothing when disabled, when params is
     * null, or when CrashShieldHandler blocks this class, and errors go to CrashShieldHandler.
     */
    public static final void stripBlockedKeys(Bundle params) {
        if (CrashShieldHandler.isObjectCrashing(BundleSanitizer.class)) {
            return;
        }
        try {
            if (enabled && params != null) {
                Iterator it = blockedKeys.iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    params.remove(key);
                }
            }
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, BundleSanitizer.class);
        }
    }
}
