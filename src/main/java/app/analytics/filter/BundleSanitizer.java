/*
 * Removes every key listed in the shared blockedKeys set from a parameter bundle, but only while
 * enabled is true; errors are passed to CrashGuard instead of being thrown.
 */
package app.analytics.filter;

import android.os.Bundle;

import crashguard.CrashGuard;

import java.util.HashSet;
import java.util.Iterator;

public final class BundleSanitizer {
    public static final BundleSanitizer INSTANCE = new BundleSanitizer();

    public static boolean enabled;

    /**
     * Starts empty, in which case stripBlockedKeys removes nothing.
     */
    public static HashSet blockedKeys = new HashSet();

    public static final void stripBlockedKeys(Bundle params) {
        if (CrashGuard.isBlocked(BundleSanitizer.class)) {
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
            CrashGuard.handleThrowable(BundleSanitizer.class, th);
        }
    }
}
