/*
 * Keeps an activity in step with the app's chosen locale: applyLocale resolves the effective
 * locale from storage or from the system and, when it differs from currentLanguage, flags the
 * change, marks the intent and recreates the activity.
 */
package locale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import app.base.HostActivity;

public final class LocaleChangeHandler {
    public final Activity activity;
    public boolean localeChanged;
    /**
     * Must be set before applyLocale is called; it is read there without a null check.
     */
    public Locale currentLanguage;
    public final ArrayList listeners;

    public LocaleChangeHandler(HostActivity activity) {
        super();
        this.activity = activity;
        this.listeners = new ArrayList();
    }

    public final void applyLocale(Context context) {
        Locale locale = LocaleUtils.getSystemLocale(context);
        Locale savedLocale = LocaleUtils.getSavedLocale(context);
        // Without a saved locale the system locale is stored and used
        if(savedLocale == null) {
            LocaleUtils.saveLocale(context, locale);
        }
        else {
            locale = savedLocale;
        }
        // Recreate the activity when the effective locale differs from the current one
        if(!Objects.equals(this.currentLanguage.toString(), locale.toString())) {
            this.localeChanged = true;
            for(Object listener: this.listeners) {
                ((LocaleChangeListener)listener).getClass();
            }
            // Makes sure an intent exists so the extra below has somewhere to go.
            if(this.activity.getIntent() == null) {
                this.activity.setIntent(new Intent());
            }
            // Set before recreate, so the flag is on the intent the activity still holds when it
            // restarts.
            this.activity.getIntent().putExtra("activity_locale_changed", true);
            this.activity.recreate();
        }
    }
}
