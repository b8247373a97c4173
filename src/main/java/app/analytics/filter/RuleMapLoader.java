/*
 * Rebuilds the shared rulesByKey map from the "r" rule array in the fetched app settings. Each
 * rule object must carry both a "key" string and a "value" array. The array is converted by
 * k0_2.f, and the result is stored under the key. Errors while parsing rules are swallowed, and
 * outer errors go to CrashGuard.
 */
package app.analytics.filter;

import com.facebook.internal.k0_2;
import com.facebook.internal.w_2;
import com.facebook.internal.y_2;

import config.AppSettings;

import crashguard.CrashGuard;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RuleMapLoader {
    public static final RuleMapLoader INSTANCE = new RuleMapLoader();
    /**
     * Maps each rule key to the set parsed from its value array.
     */
    public static HashMap rulesByKey = new HashMap();
    public static boolean enabled;

    public final void loadRules() {
        JSONArray rules = null;
        if (CrashGuard.isBlocked(this)) {
            return;
        }
        try {
            String appId = AppSettings.getApplicationId();
            w_2 settings = y_2.k(appId, false);

            // With no settings, the earlier map is left in place.
            if (settings == null) {
                return;
            }

            rules = settings.r;

            // The map is replaced before parsing starts, so earlier rules are gone even if parsing
            // stops partway.
            rulesByKey = new HashMap();
            try {
                if (rules != null && rules.length() != 0) {
                    int length = rules.length();
                    for (int i = 0; i < length; i++) {
                        // A non-object entry throws here, which ends the loop; rules stored before
                        // it stay in the map.
                        JSONObject rule = rules.getJSONObject(i);
                        boolean hasKey = rule.has("key");
                        boolean hasValue = rule.has("value");

                        // An entry missing either field is skipped, for example {"key":"a"}.
                        if (!hasKey || !hasValue) {
                            continue;
                        }

                        String key = rule.getString("key");
                        JSONArray value = rule.getJSONArray("value");

                        if (key == null) continue;

                        HashSet parsed = k0_2.f(value);
                        if (parsed != null) {
                            // A repeated key overwrites the earlier entry, and a null parse result
                            // stores nothing.
                            rulesByKey.put(key, parsed);
                        }
                    }
                }
            } catch (Exception e) {
                // Ignore exception
            }
        } catch (Throwable th) {
            CrashGuard.handleThrowable(this, th);
        }
    }
}
