/*
 * Activity-level dependency component that keeps the singleton and activity-retained components it
 * was created from and turns them into a view model factory source. Each call to
 * getHiltViewModelFactory lists 19 fully qualified view model class names and freezes them into a
 * read-only set. It then pairs that set with a fresh ViewModelComponentBuilder that holds both
 * parent components. The names mirror, in order, the keys of
 * ViewModelFactoriesImpl.getHiltViewModelMap and the ids of ViewModelSwitchingProvider.
 */
package app.callbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.builders.ViewModelComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import app.hotels.coroutines.HotelsViewInjector;
import app.managers.ActivityComponentEntry;
import app.scopes.ActivityScopeComponent;
import app.viewmodel.ViewModelFactorySource;

public final class ActivityComponentImpl implements app.ads.AdsInjector, app.dispatch.DispatchInjector, app.deals.DealsInjector, app.filter.FilterInjector, app.ui.bindings.BindingsInjector, ui.filter.holders.HoldersInjector, app.screens.ScreensInjector, flight.location.LocationInjector, app.tabs.TabsInjector, app.hotels.coroutines.HotelsInjector, app.hotels.coroutines.HotelsScreenInjector, HotelsViewInjector, v4.ContentInjector, v4.ContentViewInjector, app.main.listeners.MainInjector, app.region.RegionInjector, app.searchmain.SearchMainInjector, app.pages.PagesInjector, app.di.LoginComponent, app.di.NotificationComponent, ActivityScopeComponent, ActivityComponentEntry, GeneratedComponent {
  public final ActivityComponentImpl activityComponentImpl = this;

  public final SingletonComponentImpl singletonComponentImpl;

  public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

  /**
   * Both parents are kept only to be copied into the builder on every getHiltViewModelFactory
   * call; this class creates neither of them.
   */
  public ActivityComponentImpl(SingletonComponentImpl singletonComponentImpl,
      ActivityRetainedComponentImpl activityRetainedComponentImpl) {
    this.singletonComponentImpl = singletonComponentImpl;
    this.activityRetainedComponentImpl = activityRetainedComponentImpl;
  }

  /**
   * Nothing is cached: every call allocates a new list, set and builder, so two calls return
   * distinct sources over equal key sets.
   */
  public final ViewModelFactorySource getHiltViewModelFactory() {
    // The capacity of 19 matches the number of names added below. Adding a view model means adding
    // its name here and also in the view model map and the provider switch.
    List<String> list = new ArrayList<String>(19);
    list.add("com.zennoto.rentalcars.ui.flight.calender.CalendarFlightViewModel");

    list.add("com.zennoto.rentalcars.ui.calendar.CalendarViewModel");

    list.add("com.zennoto.rentalcars.ui.cardetail.CarDetailViewModel");

    list.add("com.zennoto.rentalcars.ui.currency.CurrencyViewModel");

    list.add("com.zennoto.rentalcars.ui.destination.DestinationViewModel");

    list.add("com.zennoto.rentalcars.ui.filter.FilterViewModel");

    list.add("com.zennoto.rentalcars.ui.flight.destination.FlightLocViewModel");

    list.add("com.zennoto.rentalcars.ui.flight.main.FlightViewModel");

    list.add("com.zennoto.rentalcars.ui.hotels.GuestsViewModel");

    list.add("com.zennoto.rentalcars.ui.hotels.HotelLocViewModel");

    list.add("com.zennoto.rentalcars.ui.hotels.HotelViewModel");

    list.add("com.zennoto.rentalcars.ui.main.MainViewModel");

    list.add("com.zennoto.rentalcars.ui.offer.OfferViewModel");

    list.add("com.zennoto.rentalcars.ui.flight.passengers.PassengerViewModel");

    list.add("com.zennoto.rentalcars.ui.region.RegionViewModel");

    list.add("com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel");

    list.add("com.zennoto.rentalcars.ui.search.SearchViewModel");

    list.add("com.zennoto.rentalcars.ui.setting.SettingViewModel");

    list.add("com.zennoto.rentalcars.ui.ad.ShowAdViewModel");

    // Immutable set of the view model keys
    Set<String> set = list.isEmpty() ? Collections.<String>emptySet()
        : list.size() == 1 ? Collections.singleton(list.get(0))
        : Collections.unmodifiableSet(new HashSet<String>(list));
    // With 19 names, the set expression above takes its last branch, so the keys sit in a
    // read-only HashSet and a repeated name would collapse into one entry. The builder's parent
    // fields are assigned directly, with no other checks here.
    ViewModelComponentBuilder builder = new ViewModelComponentBuilder();
    builder.singletonComponentImpl = singletonComponentImpl;
    builder.activityRetainedComponentImpl = activityRetainedComponentImpl;
    return new ViewModelFactorySource(set, builder, 21);
  }
}
