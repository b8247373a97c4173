/*
 * Application-wide component that owns the application context holder and twelve providers, one
 * per shared service. Each provider is a SingletonSwitchingProvider carrying this component and an
 * id, wrapped by Memoizer.memoize. A provider's get reads other providers through this component's
 * fields, so resolving one service can pull in several others. The component also fills a
 * ReminderReceiver's notification and preferences fields.
 */
package app.callbacks;

import com.zennoto.rentalcars.notification.ReminderNotification;
import com.zennoto.rentalcars.notification.receiver.ReminderReceiver;
import com.zennoto.rentalcars.notification.receiver.ReminderReceiver_GeneratedInjector;
import com.zennoto.rentalcars.notification.receiver.ReminderReceiver_MembersInjector;

import dagger.hilt.internal.GeneratedComponent;
import app.context.ApplicationContextHolder;
import app.inject.InstanceProvider;
import app.managers.SingletonComponentEntry;
import app.memo.Memoizer;
import app.prefs.PreferenceStore;
import app.singleton.ApplicationScope;

public final class SingletonComponentImpl implements ReminderReceiver_GeneratedInjector, ApplicationInjector, ApplicationScope, SingletonComponentEntry, GeneratedComponent {
  /**
   * Field initializers run before the constructor body, so this self reference is already set when
   * the providers below receive it.
   */
  public final SingletonComponentImpl singletonComponentImpl = this;

  public final InstanceProvider apiService;

  public final InstanceProvider database;

  public final InstanceProvider alarmManager;

  public final InstanceProvider moshi;

  public final InstanceProvider notificationManager;

  public final InstanceProvider reminderNotification;

  public final InstanceProvider preferencesStore;

  public final InstanceProvider sharedPreferences;

  public final InstanceProvider reminderAlarm;

  /**
   * Backed by id 6, which returns an AnalyticsLogger.
   */
  public final InstanceProvider dataSource;

  public final InstanceProvider retrofit;

  public final InstanceProvider repository;

  public final ApplicationContextHolder applicationContextModule;

  /**
   * Only the wrappers are created here and no get runs, so the order of these assignments does not
   * matter. For example, repository uses id 7, whose case reads apiService (8), database (11) and
   * preferencesStore (2). apiService in turn reads retrofit (9), which reads moshi (10).
   */
  public SingletonComponentImpl(ApplicationContextHolder applicationContextModule) {
    this.applicationContextModule = applicationContextModule;

    this.notificationManager = Memoizer.memoize(new SingletonSwitchingProvider(singletonComponentImpl, 1));
    this.reminderNotification = Memoizer.memoize(new SingletonSwitchingProvider(singletonComponentImpl, 0));
    this.sharedPreferences = Memoizer.memoize(new SingletonSwitchingProvider(singletonComponentImpl, 3));
    this.preferencesStore = Memoizer.memoize(new SingletonSwitchingProvider(singletonComponentImpl, 2));
    this.alarmManager = Memoizer.memoize(new SingletonSwitchingProvider(singletonComponentImpl, 5));
    this.reminderAlarm = Memoizer.memoize(new SingletonSwitchingProvider(singletonComponentImpl, 4));
    this.dataSource = Memoizer.memoize(new SingletonSwitchingProvider(singletonComponentImpl, 6));
    this.moshi = Memoizer.memoize(new SingletonSwitchingProvider(singletonComponentImpl, 10));
    this.retrofit = Memoizer.memoize(new SingletonSwitchingProvider(singletonComponentImpl, 9));
    this.apiService = Memoizer.memoize(new SingletonSwitchingProvider(singletonComponentImpl, 8));
    this.database = Memoizer.memoize(new SingletonSwitchingProvider(singletonComponentImpl, 11));
    this.repository = Memoizer.memoize(new SingletonSwitchingProvider(singletonComponentImpl, 7));
  }

  /**
   * Both values come through the same wrapped providers that HiltBaseApplication.onCreate reads
   * for the application's own fields.
   */
  @Override
  public final void injectReminderReceiver(ReminderReceiver reminderReceiver) {
    ReminderReceiver_MembersInjector.injectNotification(reminderReceiver, (ReminderNotification) reminderNotification.get());
    ReminderReceiver_MembersInjector.injectPreferences(reminderReceiver, (PreferenceStore) preferencesStore.get());
  }
}
