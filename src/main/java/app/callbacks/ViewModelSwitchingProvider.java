/*
 * Turns a numeric id into a concrete view model, wiring in shared services fetched from
 * SingletonComponentImpl. The Application comes from the context holder; the repository,
 * preference store and analytics logger come from the component's provider fields. Nothing is
 * stored between calls beyond the component and the id.
 */
package app.callbacks;

import android.app.Application;

import app.helpers.AnalyticsLogger;
import app.inject.InstanceProvider;
import app.prefs.PreferenceStore;
import app.scopes.ApplicationLookup;

import com.zennoto.rentalcars.network.Repository;
import com.zennoto.rentalcars.ui.ad.ShowAdViewModel;
import com.zennoto.rentalcars.ui.calendar.CalendarViewModel;
import com.zennoto.rentalcars.ui.cardetail.CarDetailViewModel;
import com.zennoto.rentalcars.ui.currency.CurrencyViewModel;
import com.zennoto.rentalcars.ui.destination.DestinationViewModel;
import com.zennoto.rentalcars.ui.filter.FilterViewModel;
import com.zennoto.rentalcars.ui.flight.calender.CalendarFlightViewModel;
import com.zennoto.rentalcars.ui.flight.destination.FlightLocViewModel;
import com.zennoto.rentalcars.ui.flight.main.FlightViewModel;
import com.zennoto.rentalcars.ui.flight.passengers.PassengerViewModel;
import com.zennoto.rentalcars.ui.hotels.GuestsViewModel;
import com.zennoto.rentalcars.ui.hotels.HotelLocViewModel;
import com.zennoto.rentalcars.ui.hotels.HotelViewModel;
import com.zennoto.rentalcars.ui.main.MainViewModel;
import com.zennoto.rentalcars.ui.offer.OfferViewModel;
import com.zennoto.rentalcars.ui.region.RegionViewModel;
import com.zennoto.rentalcars.ui.search.SearchViewModel;
import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel;
import com.zennoto.rentalcars.ui.setting.SettingViewModel;

/**
 * Creates view models by id, 0 to 18, in the same order as the names in
 * ActivityComponentImpl.getHiltViewModelFactory. ViewModelFactoriesImpl uses these providers
 * unwrapped, so each get() builds a new view model. Only the dependencies come from the singleton
 * component's provider fields. An unknown id throws AssertionError.
 */
public final class ViewModelSwitchingProvider implements InstanceProvider {
  /**
   * No activity or retained component is held, so these constructors receive only application-wide
   * objects.
   */
  public final SingletonComponentImpl singletonComponentImpl;

  /**
   * Set at construction by ViewModelFactoriesImpl and final, so a given provider always builds the
   * same view model class.
   */
  public final int id;

  public ViewModelSwitchingProvider(SingletonComponentImpl singletonComponentImpl, int id) {
    this.singletonComponentImpl = singletonComponentImpl;
    this.id = id;
  }

  @Override
  public Object get() {
    // Cases group by dependencies: 0 takes none; 1, 3, 5, 14 and 17 take only the Application; 8
    // and 13 take only the preference store; and 16 adds the AnalyticsLogger.
    switch (id) {
      case 0: // com.zennoto.rentalcars.ui.flight.calender.CalendarFlightViewModel 
      return new CalendarFlightViewModel();

      case 1: // com.zennoto.rentalcars.ui.calendar.CalendarViewModel 
      // ApplicationLookup.application derives the Application from the singleton's context holder
      // each time a view model is built.
      return new CalendarViewModel(ApplicationLookup.application(singletonComponentImpl.applicationContextModule));

      case 2: // com.zennoto.rentalcars.ui.cardetail.CarDetailViewModel 
      // The first repository get from any case can build ApiService, Retrofit, Moshi and the Room
      // database through the singleton providers.
      return new CarDetailViewModel(ApplicationLookup.application(singletonComponentImpl.applicationContextModule), (Repository) singletonComponentImpl.repository.get(), (PreferenceStore) singletonComponentImpl.preferencesStore.get());

      case 3: // com.zennoto.rentalcars.ui.currency.CurrencyViewModel 
      return new CurrencyViewModel(ApplicationLookup.application(singletonComponentImpl.applicationContextModule));

      case 4: // com.zennoto.rentalcars.ui.destination.DestinationViewModel 
      {
        // Preferences are fetched before the repository, but the constructor takes the repository
        // first.
        PreferenceStore preferences = (PreferenceStore) singletonComponentImpl.preferencesStore.get();
        Repository repository = (Repository) singletonComponentImpl.repository.get();
        return new DestinationViewModel(repository, preferences);
      }

      case 5: // com.zennoto.rentalcars.ui.filter.FilterViewModel 
      return new FilterViewModel(ApplicationLookup.application(singletonComponentImpl.applicationContextModule));

      case 6: // com.zennoto.rentalcars.ui.flight.destination.FlightLocViewModel 
      // Same dependencies as case 9, in the same order.
      return new FlightLocViewModel((Repository) singletonComponentImpl.repository.get(), (PreferenceStore) singletonComponentImpl.preferencesStore.get());

      case 7: // com.zennoto.rentalcars.ui.flight.main.FlightViewModel 
      return new FlightViewModel(ApplicationLookup.application(singletonComponentImpl.applicationContextModule), (PreferenceStore) singletonComponentImpl.preferencesStore.get());

      case 8: // com.zennoto.rentalcars.ui.hotels.GuestsViewModel 
      return new GuestsViewModel((PreferenceStore) singletonComponentImpl.preferencesStore.get());

      case 9: // com.zennoto.rentalcars.ui.hotels.HotelLocViewModel 
      return new HotelLocViewModel((Repository) singletonComponentImpl.repository.get(), (PreferenceStore) singletonComponentImpl.preferencesStore.get());

      case 10: // com.zennoto.rentalcars.ui.hotels.HotelViewModel 
      return new HotelViewModel(ApplicationLookup.application(singletonComponentImpl.applicationContextModule), (PreferenceStore) singletonComponentImpl.preferencesStore.get());

      case 11: // com.zennoto.rentalcars.ui.main.MainViewModel 
      // The argument order of application, repository and preference store is shared by cases 2,
      // 11, 15 and 16.
      return new MainViewModel(ApplicationLookup.application(singletonComponentImpl.applicationContextModule), (Repository) singletonComponentImpl.repository.get(), (PreferenceStore) singletonComponentImpl.preferencesStore.get());

      case 12: // com.zennoto.rentalcars.ui.offer.OfferViewModel 
      {
        // Cases 12 and 18 fetch the same three dependencies into locals and pass them as
        // application, repository and preferences.
        Application application = ApplicationLookup.application(singletonComponentImpl.applicationContextModule);
        PreferenceStore preferences = (PreferenceStore) singletonComponentImpl.preferencesStore.get();
        Repository repository = (Repository) singletonComponentImpl.repository.get();
        return new OfferViewModel(application, repository, preferences);
      }

      case 13: // com.zennoto.rentalcars.ui.flight.passengers.PassengerViewModel 
      return new PassengerViewModel((PreferenceStore) singletonComponentImpl.preferencesStore.get());

      case 14: // com.zennoto.rentalcars.ui.region.RegionViewModel 
      return new RegionViewModel(ApplicationLookup.application(singletonComponentImpl.applicationContextModule));

      case 15: // com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel 
      return new SearchMainViewModel(ApplicationLookup.application(singletonComponentImpl.applicationContextModule), (Repository) singletonComponentImpl.repository.get(), (PreferenceStore) singletonComponentImpl.preferencesStore.get());

      case 16: // com.zennoto.rentalcars.ui.search.SearchViewModel 
      // The dataSource field supplies id 6 of SingletonSwitchingProvider, which is an
      // AnalyticsLogger.
      return new SearchViewModel(ApplicationLookup.application(singletonComponentImpl.applicationContextModule), (Repository) singletonComponentImpl.repository.get(), (PreferenceStore) singletonComponentImpl.preferencesStore.get(), (AnalyticsLogger) singletonComponentImpl.dataSource.get());

      case 17: // com.zennoto.rentalcars.ui.setting.SettingViewModel 
      return new SettingViewModel(ApplicationLookup.application(singletonComponentImpl.applicationContextModule));

      case 18: // com.zennoto.rentalcars.ui.ad.ShowAdViewModel 
      {
        Application application = ApplicationLookup.application(singletonComponentImpl.applicationContextModule);
        PreferenceStore preferences = (PreferenceStore) singletonComponentImpl.preferencesStore.get();
        Repository repository = (Repository) singletonComponentImpl.repository.get();
        return new ShowAdViewModel(application, repository, preferences);
      }

      // An id outside 0 to 18 throws AssertionError with the id.
      default: throw new AssertionError(id);
    }
  }
}
