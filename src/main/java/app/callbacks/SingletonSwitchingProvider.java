/*
 * Builds each application-wide service on demand, choosing how to build it by the id fixed in
 * SingletonComponentImpl's constructor. Dependencies are not built directly here but read through
 * the component's provider fields. Chains such as Repository to ApiService to Retrofit to Moshi
 * therefore resolve through the same wrappers. The cases cover notifications, alarms, preferences,
 * an analytics logger, the network stack and the Room database.
 */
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
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import app.inject.InstanceProvider;
import app.interceptors.RequestInterceptor;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import app.scopes.ApplicationLookup;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import androidx.room.RoomDatabase;

import androidx.room.Room;

import app.prefs.PreferenceStore;
import app.prefs.PreferencesStore;
import app.helpers.AnalyticsLogger;

@SuppressWarnings("unchecked")
public final class SingletonSwitchingProvider implements InstanceProvider {
  public final SingletonComponentImpl singletonComponentImpl;

  /**
   * Selects the case in get; only 0 to 11 are handled.
   */
  public final int id;

  public SingletonSwitchingProvider(SingletonComponentImpl singletonComponentImpl, int id) {
    this.singletonComponentImpl = singletonComponentImpl;
    this.id = id;
  }

  /**
   * Cases 0, 2, 4 and 6 to 10 construct a new object on each call. Cases 1, 3 and 5 ask the
   * application for a system service or preferences file, and case 11 reuses AppDataBase's static
   * instance.
   */
  @Override
  public Object get() {
    switch (id) {
      case 0: // com.zennoto.rentalcars.notification.ReminderNotification 
      {
        Application application = ApplicationLookup.application(singletonComponentImpl.applicationContextModule);
        // The Kotlin null check throws NullPointerException naming notificationManager if that
        // provider yields null.
        NotificationManager manager = (NotificationManager) singletonComponentImpl.notificationManager.get();
        Intrinsics.checkNotNullParameter(manager, "notificationManager");
        return new ReminderNotification(application, manager);
      }

      case 1: // android.app.NotificationManager 
      {
        Object systemService = ApplicationLookup.application(singletonComponentImpl.applicationContextModule).getSystemService(NotificationManager.class);
        Intrinsics.checkNotNullExpressionValue(systemService, "getSystemService(...)");
        return (NotificationManager) systemService;
      }

      case 2: // app.prefs.PreferenceStore 
      {
        // The declared type is PreferenceStore, but the object built is a PreferencesStore around
        // the SharedPreferences from id 3.
        SharedPreferences preferences = (SharedPreferences) singletonComponentImpl.sharedPreferences.get();
        Intrinsics.checkNotNullParameter(preferences, "sharedPreferences");
        return new PreferencesStore(preferences);
      }

      case 3: // android.content.SharedPreferences 
      {
        // The M4_CarRental file is separate from the pref_language file that HiltBaseApplication
        // writes the default locale to.
        SharedPreferences sharedPreferences = ApplicationLookup.application(singletonComponentImpl.applicationContextModule).getSharedPreferences("M4_CarRental", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        return sharedPreferences;
      }

      case 4: // com.zennoto.rentalcars.notification.ReminderAlarm 
      {
        Application application = ApplicationLookup.application(singletonComponentImpl.applicationContextModule);
        AlarmManager manager = (AlarmManager) singletonComponentImpl.alarmManager.get();
        Intrinsics.checkNotNullParameter(manager, "alarmManager");
        return new ReminderAlarm(application, manager);
      }

      case 5: // android.app.AlarmManager 
      {
        Object systemService = ApplicationLookup.application(singletonComponentImpl.applicationContextModule).getSystemService(AlarmManager.class);
        Intrinsics.checkNotNullExpressionValue(systemService, "getSystemService(...)");
        return (AlarmManager) systemService;
      }

      case 6: // app.helpers.AnalyticsLogger 
      return new AnalyticsLogger();

      case 7: // com.zennoto.rentalcars.network.Repository 
      // Arguments are read in constructor order. On a first call, apiService alone can trigger
      // building Retrofit, OkHttp and Moshi, and database can create the Room instance.
      return new Repository((ApiService) singletonComponentImpl.apiService.get(), (AppDataBase) singletonComponentImpl.database.get(), ApplicationLookup.application(singletonComponentImpl.applicationContextModule), (PreferenceStore) singletonComponentImpl.preferencesStore.get());

      case 8: // com.zennoto.rentalcars.network.ApiService 
      {
        Retrofit restClient = (Retrofit) singletonComponentImpl.retrofit.get();
        Intrinsics.checkNotNullParameter(restClient, "retrofit");
        Object service = restClient.create(ApiService.class);
        Intrinsics.checkNotNullExpressionValue(service, "create(...)");
        return (ApiService) service;
      }

      case 9: // retrofit2.Retrofit 
      {
        Moshi moshi = (Moshi) singletonComponentImpl.moshi.get();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // The second setLevel replaces the first, so requests and responses are logged at BODY
        // level, headers and bodies included.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Timeouts are 20 s to connect, 60 s between reads and 120 s between writes.
        builder.connectTimeout(20L, unit);
        builder.readTimeout(60L, unit);
        builder.writeTimeout(120L, unit);
        // Application interceptors run in the order added, so the logger records each request
        // before RequestInterceptor sees it.
        builder.addInterceptor(interceptor);
        builder.addInterceptor(new RequestInterceptor());
        Retrofit.Builder restBuilder = new Retrofit.Builder();
        MoshiConverterFactory jsonConverter = MoshiConverterFactory.create(moshi);
        // Retrofit consults converter factories in the order they are added, Moshi before scalars.
        restBuilder.addConverterFactory(jsonConverter);
        ScalarsConverterFactory textConverter = ScalarsConverterFactory.create();
        restBuilder.addConverterFactory(textConverter);
        CoroutineCallAdapterFactory callAdapter = CoroutineCallAdapterFactory.create();
        restBuilder.addCallAdapterFactory(callAdapter);
        OkHttpClient client = builder.build();
        Objects.requireNonNull(client, "client == null");
        restBuilder.client(client);
        // The base URL comes from the rentalcars.api.url system property when it is set, otherwise
        // from the built-in default. Retrofit rejects a base URL that lacks a trailing slash.
        restBuilder.baseUrl(System.getProperty("rentalcars.api.url", "https://api.travel-service.example/v1/api/"));
        return restBuilder.build();
      }

      case 10: // com.squareup.moshi.Moshi 
      {
        Moshi.Builder moshiBuilder = new Moshi.Builder();
        KotlinJsonAdapterFactory adapters = new KotlinJsonAdapterFactory();
        // KotlinJsonAdapterFactory lets Moshi map Kotlin classes by reflection.
        moshiBuilder.add(adapters);
        return moshiBuilder.build();
      }

      case 11: // com.zennoto.rentalcars.room_db.db.AppDataBase 
      {
        // A missing context ends the call with NullPointerException instead of returning null.
        Context context = singletonComponentImpl.applicationContextModule.context;
        if (context == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        AppDataBase database = AppDataBase.instance;
        // Double-checked creation of the single database instance
        if (database == null) {
          // The instance is read again under the lock, so two threads that both saw null build the
          // database only once.
          synchronized (AppDataBase.lock) {
            database = AppDataBase.instance;
            if (database == null) {
              Context applicationContext = context.getApplicationContext();
              Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
              RoomDatabase.Builder<AppDataBase> databaseBuilder = Room.databaseBuilder(applicationContext, AppDataBase.class, "rental_cars_db");
              // When the stored schema version has no migration path, Room drops and recreates the
              // tables, so local data is lost rather than the app failing.
              databaseBuilder.fallbackToDestructiveMigration();
              database = databaseBuilder.build();
              AppDataBase.instance = database;
            }
          }
        }
        return database;
      }

      // Any id outside 0 to 11 throws AssertionError carrying the id.
      default: throw new AssertionError(id);
    }
  }
}
