/*
 * Base Application that records the device's default locale, routes its context, resources and
 * configuration changes through LocaleWrapper, and injects three services into the CarRentalBase
 * subclass. Each framework override is final and forwards to a public helper. Every helper calls
 * the super method directly, so it does not re-enter its own override. On the first onCreate,
 * injection pulls the component from componentManager and fills the notification, preferences and
 * reminder alarm fields before the framework's onCreate runs.
 */
package app.callbacks;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.zennoto.rentalcars.notification.ReminderAlarm;
import com.zennoto.rentalcars.notification.ReminderNotification;
import com.zennoto.rentalcars.online.CarRentalBase;
import kotlin.jvm.internal.Intrinsics;

import app.bootstrap.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;
import app.locale.LocaleManager;
import app.localization.LocaleWrapper;
import app.managers.ComponentManager;
import app.prefs.PreferenceStore;

import java.util.Locale;

/**
 * Application base that injects its dependencies in onCreate and applies locale
 * overrides in attachBaseContext, getApplicationContext, getResources, and onConfigurationChanged.
 */
public abstract class HiltBaseApplication extends Application
        implements GeneratedComponentManager {

    /**
     * Only getClass() is ever called on this object, so the locale work itself is done by the
     * static LocaleWrapper calls.
     */
    public final LocaleManager localeHelper = new LocaleManager();
    /**
     * Set before the component is read, so a repeated onCreate call skips injection.
     */
    public boolean injected = false;
    public final ComponentManager componentManager =
            new ComponentManager(new ComponentSupplier(this, 20));

    /**
     * Runs from attachBaseContext, before onCreate, while this application has no base context
     * yet, so the preference write has to go through base. It saves Locale.getDefault().toString()
     * under key_default_language in the private pref_language file with an asynchronous apply,
     * then attaches the wrapped context.
     */
    public final void attachLocalizedBaseContext(Context base) {
        Intrinsics.checkNotNullParameter(base, "base");
        Locale defaultLocale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(defaultLocale, "getDefault(...)");
        localeHelper.getClass();
        String localeString = defaultLocale.toString();
        Intrinsics.checkNotNullExpressionValue(localeString, "locale.toString()");
        base.getSharedPreferences("pref_language", Context.MODE_PRIVATE)
                .edit()
                .putString("key_default_language", localeString)
                .apply();
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }

    @Override
    public final void attachBaseContext(Context context) {
        attachLocalizedBaseContext(context);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.getComponent();
    }

    /**
     * Returns a LocaleWrapper result built from the framework's application context; it is
     * computed on each call, not kept in a field.
     */
    public final Context localizedApplicationContext() {
        Context base = super.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(base, "super.getApplicationContext()");
        localeHelper.getClass();
        return LocaleWrapper.wrap(base);
    }

    public final Resources localizedResources() {
        Resources original = super.getResources();
        Intrinsics.checkNotNullExpressionValue(original, "super.getResources()");
        localeHelper.getClass();
        return LocaleWrapper.wrapResources(this, original);
    }

    /**
     * The framework handles newConfig first, and LocaleWrapper.wrap is applied to this application
     * afterwards.
     */
    public final void applyConfiguration(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        localeHelper.getClass();
        LocaleWrapper.wrap(this);
    }

    @Override
    public final Context getApplicationContext() {
        return localizedApplicationContext();
    }

    @Override
    public final Resources getResources() {
        return localizedResources();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        applyConfiguration(configuration);
    }

    /**
     * The cast to CarRentalBase throws ClassCastException unless the running application is that
     * subclass. The component must also be a SingletonComponentImpl for its provider fields to be
     * read.
     */
    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ApplicationInjector component = (ApplicationInjector) componentManager.getComponent();
            CarRentalBase base = (CarRentalBase) this;
            SingletonComponentImpl singleton = (SingletonComponentImpl) component;
            base.notification = (ReminderNotification) singleton.reminderNotification.get();
            base.preferences = (PreferenceStore) singleton.preferencesStore.get();
            base.reminderAlarm = (ReminderAlarm) singleton.reminderAlarm.get();
        }
        super.onCreate();
    }
}
