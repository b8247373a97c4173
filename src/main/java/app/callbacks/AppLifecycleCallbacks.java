package app.callbacks;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import kotlin.NoWhenBranchMatchedException;

import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.dataprovider.AdsData;
import com.zennoto.rentalcars.dataprovider.LocationListModel;
import com.zennoto.rentalcars.dataprovider.NotifCall;
import com.zennoto.rentalcars.dataprovider.NotifContent;
import com.zennoto.rentalcars.dataprovider.NotificationData;
import com.zennoto.rentalcars.dataprovider.NotificationType;
import com.zennoto.rentalcars.dataprovider.SelectedDateModel;
import com.zennoto.rentalcars.notification.ContentType;
import com.zennoto.rentalcars.notification.LocalNotifContentsKt;
import com.zennoto.rentalcars.notification.ReminderAlarm;
import com.zennoto.rentalcars.online.CarRentalBase;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import app.logging.AppLogger;

/* Mode 1 only, not compiled: renamed Firebase Analytics (play-services-measurement) internals that no
   served library provides; nothing constructs mode 1.
import measurement.EventLogger;
import measurement.MeasurementComponent;
import measurement.MeasurementService;
import measurement.ScreenInfo;
import measurement.ScreenPauseTask;
import measurement.ScreenTask;
import measurement.ScreenTracker;
import measurement.SessionTask;
import measurement.SessionTracker;
import measurement.TaskScheduler;
import measurement.TimedTask;
import measurement.UsageTracker;
*/

import kotlin.random.Random;

/* mode 1 only, not compiled
import referral.ReferrerTask;
*/

import app.prefs.PreferencesStore;

/**
 * Serves two owners, and mode picks the behaviour. Mode 0 is a CarRentalBase, which resets and
 * schedules local notifications on start and stop. Mode 1 is a MeasurementComponent, which feeds
 * screen, session and referrer tracking. Every callback switches on mode, so owner is cast to the
 * matching type.
 */
public final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final int mode;
    public final Object owner;

    public AppLifecycleCallbacks(CarRentalBase carRentalBase) {
        this.owner = carRentalBase;
        this.mode = 0;
    }

/* Mode 1 (not compiled, see the imports):
    public AppLifecycleCallbacks(MeasurementComponent component) {
        this.owner = component;
        this.mode = 1;
    }
*/

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        int i = this.mode;
        final Activity activity2 = activity;
        final Bundle bundle2 = bundle;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(activity2, "activity");
                return;
            default:
                /* mode 1, not compiled (see the imports)
                final MeasurementComponent context = (MeasurementComponent) this.owner;
                // The finally block makes the screen tracker see every created activity. That
                // holds even when there is no intent or data, and even when the referrer step
                // throws.
                try {
                    try {
                        EventLogger logger = ((MeasurementService) context.host).logger;
                        MeasurementService.checkInitialized(logger);
                        logger.verbose.log("onActivityCreated");
                        Intent intent = activity2.getIntent();
                        if (intent == null) {
                            return;
                        }
                        Uri data = intent.getData();
                        // Opaque URIs are skipped because Android's Uri.getQueryParameter throws
                        // on non-hierarchical URIs.
                        if (data == null || !data.isHierarchical()) {
                            return;
                        }
                        MeasurementService.checkNotNull(((MeasurementService) context.host).deepLinks);
                        String stringExtra = intent.getStringExtra("android.intent.extra.REFERRER_NAME");
                        // Referrer names from the search app, the search site and the crawler are
                        // tagged "gs". Every other value, including a missing extra, is tagged
                        // "auto".
                        String queryParameter = "android-app://com.google.android.googlequicksearchbox/https/www.google.com".equals(stringExtra) || "https://www.google.com".equals(stringExtra) || "android-app://com.google.appcrawler".equals(stringExtra) ? "gs" : "auto";
                        String queryParameter2 = data.getQueryParameter("referrer");
                        // True only for a fresh creation. A recreated activity passes a
                        // saved-state bundle.
                        boolean z = bundle2 == null;
                        TaskScheduler scheduler = ((MeasurementService) context.host).scheduler;
                        MeasurementService.checkInitialized(scheduler);
                        scheduler.post(new ReferrerTask(this, z, data, queryParameter, queryParameter2));
                    } catch (RuntimeException e) {
                        EventLogger logger = ((MeasurementService) context.host).logger;
                        MeasurementService.checkInitialized(logger);
                        logger.error.logWithCause(e, "Throwable caught in onActivityCreated");
                    }
                } finally {
                    ScreenTracker screenTracker = ((MeasurementService) context.host).screenTracker;
                    MeasurementService.checkComponent(screenTracker);
                    screenTracker.onActivityCreated(activity2, bundle2);
                }
                */
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
                return;
            default:
                /* mode 1, not compiled (see the imports)
                ScreenTracker screenTracker = ((MeasurementService) ((MeasurementComponent) this.owner).host).screenTracker;
                MeasurementService.checkComponent(screenTracker);
                // Only the destroyed activity is cleared. If another activity has already become
                // current, it stays current.
                synchronized (screenTracker.lock) {
                    if (activity == screenTracker.currentActivity) {
                        screenTracker.currentActivity = null;
                    }
                }
                // The screens map is only kept while screen tracking is enabled.
                if (((MeasurementService) screenTracker.host).config.isScreenTrackingEnabled()) {
                    screenTracker.screens.remove(activity);
                }
                */
                return;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
                return;
            default:
                /* mode 1, not compiled (see the imports)
                ScreenTracker screenTracker = ((MeasurementService) ((MeasurementComponent) this.owner).host).screenTracker;
                MeasurementService.checkComponent(screenTracker);
                synchronized (screenTracker.lock) {
                    screenTracker.resumed = false;
                    screenTracker.paused = true;
                }
                ((MeasurementService) screenTracker.host).clock.getClass();
                // The timestamp is taken here, before posting, so the task records the moment of
                // the pause rather than the moment it runs.
                final long elapsedRealtime = SystemClock.elapsedRealtime();
                if (!((MeasurementService) screenTracker.host).config.isScreenTrackingEnabled()) {
                    screenTracker.currentScreen = null;
                    TaskScheduler scheduler = ((MeasurementService) screenTracker.host).scheduler;
                    MeasurementService.checkInitialized(scheduler);
                    scheduler.post(new TimedTask(screenTracker, elapsedRealtime, 1));
                } else {
                    final ScreenInfo screen = screenTracker.screenFor(activity);
                    // The outgoing screen must be copied before currentScreen is cleared.
                    screenTracker.previousScreen = screenTracker.currentScreen;
                    screenTracker.currentScreen = null;
                    TaskScheduler scheduler2 = ((MeasurementService) screenTracker.host).scheduler;
                    MeasurementService.checkInitialized(scheduler2);
                    scheduler2.post(new ScreenPauseTask(screenTracker, screen, elapsedRealtime));
                }
                SessionTracker sessionTracker = ((MeasurementService) ((MeasurementComponent) this.owner).host).sessionTracker;
                MeasurementService.checkComponent(sessionTracker);
                ((MeasurementService) sessionTracker.host).clock.getClass();
                final long elapsedRealtime2 = SystemClock.elapsedRealtime();
                TaskScheduler scheduler3 = ((MeasurementService) sessionTracker.host).scheduler;
                MeasurementService.checkInitialized(scheduler3);
                // The session task gets 1 on pause and 0 on resume. Both posts go to the same
                // scheduler, so their order follows the callback order.
                scheduler3.post(new SessionTask(sessionTracker, elapsedRealtime2, 1));
                */
                return;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        int i = this.mode;
        Activity activity2 = activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(activity2, "activity");
                return;
            default:
                /* mode 1, not compiled (see the imports)
                MeasurementComponent component = (MeasurementComponent) this.owner;
                SessionTracker sessionTracker = ((MeasurementService) component.host).sessionTracker;
                MeasurementService.checkComponent(sessionTracker);
                ((MeasurementService) sessionTracker.host).clock.getClass();
                final long elapsedRealtime = SystemClock.elapsedRealtime();
                TaskScheduler scheduler = ((MeasurementService) sessionTracker.host).scheduler;
                MeasurementService.checkInitialized(scheduler);
                // Session work is posted before any screen work for this resume.
                scheduler.post(new SessionTask(sessionTracker, elapsedRealtime, 0));
                ScreenTracker screenTracker = ((MeasurementService) component.host).screenTracker;
                MeasurementService.checkComponent(screenTracker);
                synchronized (screenTracker.lock) {
                    screenTracker.resumed = true;
                    // Only a change of activity resets lastScreen and posts the flag-1 screen
                    // task. Resuming the same activity skips both.
                    if (activity2 != screenTracker.currentActivity) {
                        synchronized (screenTracker.lock) {
                            screenTracker.currentActivity = activity2;
                            screenTracker.paused = false;
                        }
                        if (((MeasurementService) screenTracker.host).config.isScreenTrackingEnabled()) {
                            screenTracker.lastScreen = null;
                            TaskScheduler scheduler2 = ((MeasurementService) screenTracker.host).scheduler;
                            MeasurementService.checkInitialized(scheduler2);
                            scheduler2.post(new ScreenTask(screenTracker, 1));
                        }
                    }
                }
                // With tracking disabled, the last known screen is restored instead of looking up
                // a per-activity entry.
                if (!((MeasurementService) screenTracker.host).config.isScreenTrackingEnabled()) {
                    screenTracker.currentScreen = screenTracker.lastScreen;
                    TaskScheduler scheduler3 = ((MeasurementService) screenTracker.host).scheduler;
                    MeasurementService.checkInitialized(scheduler3);
                    scheduler3.post(new ScreenTask(screenTracker, 0));
                } else {
                    screenTracker.setCurrentScreen(activity2, screenTracker.screenFor(activity2), false);
                    UsageTracker usageTracker = ((MeasurementService) screenTracker.host).usageTracker();
                    ((MeasurementService) usageTracker.host).clock.getClass();
                    final long elapsedRealtime2 = SystemClock.elapsedRealtime();
                    TaskScheduler scheduler4 = ((MeasurementService) usageTracker.host).scheduler;
                    MeasurementService.checkInitialized(scheduler4);
                    scheduler4.post(new TimedTask(usageTracker, elapsedRealtime2, 0));
                }
                */
                return;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(bundle, "outState");
                return;
            default:
                /* mode 1, not compiled (see the imports)
                MeasurementComponent component = (MeasurementComponent) this.owner;
                ScreenTracker screenTracker = ((MeasurementService) component.host).screenTracker;
                MeasurementService.checkComponent(screenTracker);
                // The recorded screen is written into the outgoing state under a fixed key so it
                // can be restored after recreation. Nothing is written when tracking is off, there
                // is no bundle, or no screen was recorded.
                if (((MeasurementService) screenTracker.host).config.isScreenTrackingEnabled() && bundle != null) {
                    ScreenInfo screen = (ScreenInfo) screenTracker.screens.get(activity);
                    if (screen != null) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putLong("id", screen.id);
                        bundle2.putString("name", screen.name);
                        bundle2.putString("referrer_name", screen.referrerName);
                        bundle.putBundle("com.google.app_measurement.screen_service", bundle2);
                    }
                }
                */
                return;
        }
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
                final CarRentalBase carRentalBase = (CarRentalBase) this.owner;
                // pendingCount counts started but not yet stopped activities. At 0 the app is
                // coming to the foreground, so both notification records are replaced by new ones
                // with the called flag false. Failures are printed and ignored, and the count
                // still increments.
                if (carRentalBase.pendingCount == 0) {
                    try {
                        NotifCall callAdsNotif = ((PreferencesStore) carRentalBase.getPreferences()).getCallAdsNotif();
                        if (callAdsNotif != null && callAdsNotif.isCalled() && !callAdsNotif.isShown()) {
                            ((PreferencesStore) carRentalBase.getPreferences()).saveCallAdsNotif(new NotifCall());
                        } else {
                            ((PreferencesStore) carRentalBase.getPreferences()).saveCallAdsNotif(new NotifCall());
                        }
                        NotifCall callLocalNotif = ((PreferencesStore) carRentalBase.getPreferences()).getCallLocalNotif();
                        if (callLocalNotif != null && callLocalNotif.isCalled() && !callLocalNotif.isShown()) {
                            ((PreferencesStore) carRentalBase.getPreferences()).saveCallLocalNotif(new NotifCall());
                        } else {
                            ((PreferencesStore) carRentalBase.getPreferences()).saveCallLocalNotif(new NotifCall());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The increment comes after the check so the check sees the count from before this
                // activity.
                carRentalBase.pendingCount++;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
                CarRentalBase carRentalBase = (CarRentalBase) this.owner;
                // The decrement comes first so the checks below see 0 when the last started
                // activity stops.
                carRentalBase.pendingCount--;
                final String todayString = LocalDate.now().toString();
                Intrinsics.checkNotNullExpressionValue(todayString, "toString(...)");
                SharedPreferences prefs = ((PreferencesStore) carRentalBase.getPreferences()).prefs;
                String notifKind = "";
                // A missing or null stamp becomes "". It never equals today's ISO date string, so
                // scheduling stays allowed.
                String callADNotifToday = prefs.getString("call_ads_notif_today", "");
                if (callADNotifToday == null) {
                    callADNotifToday = "";
                }
                String callLocNotifToday = ((PreferencesStore) carRentalBase.getPreferences()).prefs.getString("call_local_notif_today", "");
                if (callLocNotifToday == null) {
                    callLocNotifToday = "";
                }
                AppLogger.tag("CarBaseApplication").debug("callADNotifToday==" + callADNotifToday + " && callLocNotifToday==" + callLocNotifToday);
                // Once no activity is started any more, each notification kind is scheduled at most once a day
                String adsEnabled = ((PreferencesStore) carRentalBase.getPreferences()).prefs.getString("ln_ad", "true");
                // A missing or null ln_ad counts as "true". Any other stored value turns ad
                // notifications off.
                if (Intrinsics.areEqual(adsEnabled == null ? "true" : adsEnabled, "true")) {
                    NotifCall callAdsNotif = ((PreferencesStore) carRentalBase.getPreferences()).getCallAdsNotif();
                    // Requires an existing record not yet called, no started activity, and no ad
                    // notification stamped for today.
                    if (callAdsNotif != null && !callAdsNotif.isCalled() && carRentalBase.pendingCount == 0 && !Intrinsics.areEqual(todayString, callADNotifToday)) {
                        try {
                            final List<AdsData> adsList = ((PreferencesStore) carRentalBase.getPreferences()).getAdsList();
                            // With an empty ads list nothing is saved or stamped, so a later stop
                            // can try again the same day.
                            if (!adsList.isEmpty()) {
                                OffsetDateTime now = OffsetDateTime.now(ZoneId.systemDefault());
                                Random.Default random = Random.Default;
                                // The fire time is now plus a random offset from nextInt(2, 6)
                                // minutes. The ad fields are copied from one randomly picked
                                // entry.
                                final NotificationData notificationData = new NotificationData(null, null, null, null, 0, null, now.plusMinutes(Random.Default.nextInt(2, 6)), 101, NotificationType.NORMAL, 300000L);
                                AdsData adsData = (AdsData) CollectionsKt.random(adsList, random);
                                notificationData.setTitle(adsData.getHeadline());
                                notificationData.setMessage(adsData.getDescription());
                                notificationData.setRedirectUrl(adsData.getDeepLink());
                                notificationData.setAd(adsData);
                                notificationData.setType(NotificationType.AD);
                                ((PreferencesStore) carRentalBase.getPreferences()).saveCallAdsNotif(new NotifCall(true, notificationData));
                                ((PreferencesStore) carRentalBase.getPreferences()).prefs.edit().putString("call_ads_notif_today", todayString).apply();
                                ReminderAlarm reminderAlarm = carRentalBase.reminderAlarm;
                                if (reminderAlarm == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("alarm");
                                    throw null;
                                }
                                reminderAlarm.schedule(notificationData);
                                AppLogger.log("AD Notification scheduled==" + notificationData);
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                }
                String dealsEnabled = ((PreferencesStore) carRentalBase.getPreferences()).prefs.getString("ln_deal", "true");
                if (Intrinsics.areEqual(dealsEnabled == null ? "true" : dealsEnabled, "true")) {
                    NotifCall callLocalNotif = ((PreferencesStore) carRentalBase.getPreferences()).getCallLocalNotif();
                    // Same gate as the ad branch: an existing uncalled record, no started
                    // activity, and no stamp for today. Returning is fine because this is the last
                    // step.
                    if (callLocalNotif == null || callLocalNotif.isCalled() || carRentalBase.pendingCount != 0 || Intrinsics.areEqual(todayString, callLocNotifToday)) {
                        return;
                    }
                    try {
                        LocationListModel pickUpLocation = ((PreferencesStore) carRentalBase.getPreferences()).getPickUpLocation();
                        LocationListModel dropOffLocation = ((PreferencesStore) carRentalBase.getPreferences()).getDropOffLocation();
                        SelectedDateModel dateModel = ((PreferencesStore) carRentalBase.getPreferences()).getDateModel();
                        String id = dropOffLocation != null ? dropOffLocation.getId() : null;
                        // True only when the drop-off has an id and it differs from the pick-up
                        // id. A null pick-up also counts as different. The value is passed on as 1
                        // or 0.
                        boolean dropOffElsewhere = (id == null || Intrinsics.areEqual(pickUpLocation != null ? pickUpLocation.getId() : null, dropOffLocation.getId())) ? false : true;
                        NotifContent notifContent = (NotifContent) CollectionsKt.random(LocalNotifContentsKt.localNotifContents(carRentalBase), Random.Default);

                        // A null content type falls back to the notif_gc_title1 resource. GC uses
                        // the title as is, LSC inserts the pick-up name, and DSC inserts the
                        // weekday of the start date.
                        ContentType titleType = notifContent.getType();
                        String title;
                        if (titleType == null) {
                            title = carRentalBase.getString(R.string.notif_gc_title1);
                        } else {
                            switch (titleType) {
                                case GC:
                                    title = carRentalBase.getString(notifContent.getTitle());
                                    break;
                                case LSC:
                                    title = carRentalBase.getString(notifContent.getTitle(), pickUpLocation != null ? pickUpLocation.getName() : null);
                                    break;
                                case DSC: {
                                    String startDate = dateModel != null ? dateModel.getStartDate() : null;
                                    String dayName;
                                    try {
                                        // Parses the start date as yyyy-MM-dd and formats it as
                                        // the full weekday name in the default locale. A null or
                                        // unparsable date is caught and falls back to the raw
                                        // start string.
                                        dayName = LocalDate.parse(startDate, DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.getDefault())).format(DateTimeFormatter.ofPattern("EEEE", Locale.getDefault()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        dayName = null;
                                    }
                                    if (dayName == null) {
                                        dayName = dateModel != null ? dateModel.getStartDate() : null;
                                    }
                                    title = carRentalBase.getString(notifContent.getTitle(), dayName);
                                    break;
                                }
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                        }
                        Intrinsics.checkNotNull(title);

                        // The message follows the same rules as the title, with notif_gc_msg1 as
                        // the fallback.
                        ContentType messageType = notifContent.getType();
                        String message;
                        if (messageType == null) {
                            message = carRentalBase.getString(R.string.notif_gc_msg1);
                        } else {
                            switch (messageType) {
                                case GC:
                                    message = carRentalBase.getString(notifContent.getMessage());
                                    break;
                                case LSC:
                                    message = carRentalBase.getString(notifContent.getMessage(), pickUpLocation != null ? pickUpLocation.getName() : null);
                                    break;
                                case DSC: {
                                    String startDate = dateModel != null ? dateModel.getStartDate() : null;
                                    String dayName;
                                    try {
                                        dayName = LocalDate.parse(startDate, DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.getDefault())).format(DateTimeFormatter.ofPattern("EEEE", Locale.getDefault()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        dayName = null;
                                    }
                                    if (dayName == null) {
                                        dayName = dateModel != null ? dateModel.getStartDate() : null;
                                    }
                                    message = carRentalBase.getString(notifContent.getMessage(), dayName);
                                    break;
                                }
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                        }
                        Intrinsics.checkNotNull(message);

                        // notifKind stays "" when the content type is null.
                        ContentType type = notifContent.getType();
                        if (type != null) {
                            switch (type) {
                                case GC:
                                    notifKind = "GC";
                                    break;
                                case LSC:
                                    notifKind = "LSC";
                                    break;
                                case DSC:
                                    notifKind = "DSC";
                                    break;
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                        }
                        // Fires a random offset from nextInt(10, 30) minutes after now, later than
                        // the ad window.
                        OffsetDateTime plusMinutes = OffsetDateTime.now(ZoneId.systemDefault()).plusMinutes(Random.Default.nextInt(10, 30));
                        final NotificationData notificationData2 = new NotificationData(title, message, notifKind, null, dropOffElsewhere ? 1 : 0, null, plusMinutes, 102, NotificationType.NORMAL, null);
                        ReminderAlarm reminderAlarm2 = carRentalBase.reminderAlarm;
                        if (reminderAlarm2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("alarm");
                            throw null;
                        }
                        // The alarm is scheduled before the record is marked called and stamped.
                        // If scheduling throws, nothing is saved and the next stop can retry.
                        reminderAlarm2.schedule(notificationData2);
                        ((PreferencesStore) carRentalBase.getPreferences()).saveCallLocalNotif(new NotifCall(true, notificationData2));
                        ((PreferencesStore) carRentalBase.getPreferences()).prefs.edit().putString("call_local_notif_today", todayString).apply();
                        AppLogger.log("Normal Notification scheduled==" + notificationData2);
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
                return;
            default:
                return;
        }
    }
}
