package app.callbacks;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.zennoto.rentalcars.network.ApiService;
import com.zennoto.rentalcars.network.Repository;
import com.zennoto.rentalcars.notification.ReminderAlarm;
import com.zennoto.rentalcars.notification.ReminderNotification;
import com.zennoto.rentalcars.room_db.db.AppDataBase;
import com.google.firebase.crashlytics.internal.log.b_2;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.calladapters.DefaultCallAdapter;
import app.cancellation.RestClient;
import app.cancellation.RestClientBuilder;
import app.converters.JsonBodyConverter;
import app.inject.InstanceProvider;
import app.interceptors.RequestInterceptor;
import app.json.JsonMapper;
import app.json.ReflectiveAdapters;
import app.scalars.PlainTextConverter;
import app.scopes.ApplicationLookup;
import app.support.ListBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import app.rental.callbacks.DatabaseBuilder;

import iap.logging.HotelLocSearchCoroutine;

import app.prefs.PreferenceStore;
import app.prefs.PreferencesStore;
import app.helpers.AnalyticsLogger;

/**
 * One provider class serves twelve bindings, chosen by id. The id must match the case whose type
 * callers cast the result to. A mismatch surfaces as a ClassCastException at the caller, and an id
 * outside 0 to 11 throws AssertionError.
 */
@SuppressWarnings("unchecked")
public final class SingletonSwitchingProvider implements InstanceProvider {
  public final SingletonComponentImpl singletonComponentImpl;

  public final int id;

  public SingletonSwitchingProvider(SingletonComponentImpl singletonComponentImpl, int id) {
    this.singletonComponentImpl = singletonComponentImpl;
    this.id = id;
  }

  @Override
  public Object get() {
    // Cases read other bindings through the singleton component's fields, so those fields must be
    // assigned before any get() runs. Dependencies: 0 needs 1, 2 needs 3, 4 needs 5, 7 needs 8, 11
    // and 2, 8 needs 9, and 9 needs 10. A cycle would recurse until the stack overflows.
    switch (id) {
      case 0: // com.zennoto.rentalcars.notification.ReminderNotification 
      {
        Application application = ApplicationLookup.application(singletonComponentImpl.applicationContextModule);
        NotificationManager manager = (NotificationManager) singletonComponentImpl.notificationManager.get();
        b_2.p(manager, "notificationManager");
        return new ReminderNotification(application, manager);
      }

      case 1: // android.app.NotificationManager 
      {
        Object systemService = ApplicationLookup.application(singletonComponentImpl.applicationContextModule).getSystemService(NotificationManager.class);
        b_2.o(systemService, "getSystemService(...)");
        return (NotificationManager) systemService;
      }

      case 2: // app.prefs.PreferenceStore 
      {
        SharedPreferences preferences = (SharedPreferences) singletonComponentImpl.sharedPreferences.get();
        b_2.p(preferences, "sharedPreferences");
        return new PreferencesStore(preferences);
      }

      case 3: // android.content.SharedPreferences 
      {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = ApplicationLookup.application(singletonComponentImpl.applicationContextModule).getSharedPreferences("M4_CarRental", 0);
        b_2.o(sharedPreferences, "getSharedPreferences(...)");
        return sharedPreferences;
      }

      case 4: // com.zennoto.rentalcars.notification.ReminderAlarm 
      {
        Application application = ApplicationLookup.application(singletonComponentImpl.applicationContextModule);
        AlarmManager manager = (AlarmManager) singletonComponentImpl.alarmManager.get();
        b_2.p(manager, "alarmManager");
        return new ReminderAlarm(application, manager);
      }

      case 5: // android.app.AlarmManager 
      {
        Object systemService = ApplicationLookup.application(singletonComponentImpl.applicationContextModule).getSystemService(AlarmManager.class);
        b_2.o(systemService, "getSystemService(...)");
        return (AlarmManager) systemService;
      }

      case 6: // app.helpers.AnalyticsLogger 
      return new AnalyticsLogger();

      case 7: // com.zennoto.rentalcars.network.Repository 
      return new Repository((ApiService) singletonComponentImpl.apiService.get(), (AppDataBase) singletonComponentImpl.database.get(), ApplicationLookup.application(singletonComponentImpl.applicationContextModule), (PreferenceStore) singletonComponentImpl.preferencesStore.get());

      case 8: // com.zennoto.rentalcars.network.ApiService 
      {
        RestClient restClient = (RestClient) singletonComponentImpl.retrofit.get();
        b_2.p(restClient, "retrofit");
        Object service = restClient.create(ApiService.class);
        b_2.o(service, "create(...)");
        return (ApiService) service;
      }

      case 9: // app.cancellation.RestClient 
      {
        JsonMapper moshi = (JsonMapper) singletonComponentImpl.moshi.get();
        b_2.p(moshi, "moshi");
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Timeouts are in seconds: 20 to connect, 60 to read, 120 to write.
        builder.connectTimeout(20L, unit);
        builder.readTimeout(60L, unit);
        builder.writeTimeout(120L, unit);
        // OkHttp runs application interceptors in the order they are added. The logging
        // interceptor therefore sees each request before RequestInterceptor acts on it.
        builder.addInterceptor(interceptor);
        builder.addInterceptor(new RequestInterceptor());
        RestClientBuilder restBuilder = new RestClientBuilder();
        JsonBodyConverter jsonConverter = new JsonBodyConverter(moshi);
        restBuilder.converterFactories.add(jsonConverter);
        PlainTextConverter textConverter = new PlainTextConverter();
        restBuilder.converterFactories.add(textConverter);
        DefaultCallAdapter callAdapter = new DefaultCallAdapter();
        restBuilder.callAdapterFactories.add(callAdapter);
        OkHttpClient client = builder.build();
        Objects.requireNonNull(client, "client == null");
        restBuilder.client = client;
        restBuilder.baseUrl("https://api.travel-service.example/v1/api/");
        return restBuilder.build();
      }

      case 10: // app.json.JsonMapper 
      {
        ListBuilder listBuilder = new ListBuilder(6);
        ReflectiveAdapters adapters = new ReflectiveAdapters(6);
        ((List) listBuilder.items).add(listBuilder.position++, adapters);
        return new JsonMapper(listBuilder);
      }

      case 11: // com.zennoto.rentalcars.room_db.db.AppDataBase 
      {
        Context context = singletonComponentImpl.applicationContextModule.context;
        // A null context fails here, before the static instance is even checked.
        if (context == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        AppDataBase current = AppDataBase.instance;
        AppDataBase database = AppDataBase.instance;
        // Double-checked creation of the single database instance
        if (database == null) {
          // The instance is read again under the lock because another thread may have built it
          // after the first check. The static field means every later call, from any component,
          // returns this same database.
          synchronized (AppDataBase.lock) {
            database = AppDataBase.instance;
            if (database == null) {
              // The database is built from the application context rather than the given one, so
              // it never holds a shorter-lived context.
              Context applicationContext = context.getApplicationContext();
              b_2.o(applicationContext, "getApplicationContext(...)");
              DatabaseBuilder databaseBuilder = HotelLocSearchCoroutine.databaseBuilder(applicationContext, AppDataBase.class, "rental_cars_db");
              databaseBuilder.migrationRequired = false;
              databaseBuilder.destructiveFallback = true;
              database = (AppDataBase) databaseBuilder.build();
              AppDataBase.instance = database;
            }
          }
        }
        return database;
      }

      default: throw new AssertionError(id);
    }
  }
}
