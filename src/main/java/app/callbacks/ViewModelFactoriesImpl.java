/*
 * View-model-scope component that holds one ViewModelSwitchingProvider per view model, 19 in all,
 * each bound to the singleton component and a fixed id. getHiltViewModelMap returns them keyed by
 * class name. A lookup followed by get therefore builds a fresh view model whose dependencies come
 * from the singleton component's providers.
 */
package app.callbacks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import dagger.hilt.internal.GeneratedComponent;
import app.inject.InstanceProvider;
import app.scopes.ViewModelScopeComponent;

public final class ViewModelFactoriesImpl implements ViewModelScopeComponent, GeneratedComponent {
  /**
   * Id 0: CalendarFlightViewModel takes no dependencies, so its get touches no singleton provider.
   */
  public final ViewModelSwitchingProvider calendarFlight;

  public final ViewModelSwitchingProvider calendar;

  public final ViewModelSwitchingProvider carDetail;

  public final ViewModelSwitchingProvider currency;

  public final ViewModelSwitchingProvider destination;

  /**
   * Id 5, built from the application alone.
   */
  public final ViewModelSwitchingProvider filter;

  public final ViewModelSwitchingProvider flightLoc;

  /**
   * Id 7, built from the application and the preference store.
   */
  public final ViewModelSwitchingProvider flight;

  public final ViewModelSwitchingProvider guests;

  public final ViewModelSwitchingProvider hotelLoc;

  public final ViewModelSwitchingProvider hotel;

  /**
   * Id 11, built from the application, the repository and the preference store; its first get may
   * resolve the whole network and database chain.
   */
  public final ViewModelSwitchingProvider main;

  public final ViewModelSwitchingProvider offer;

  public final ViewModelSwitchingProvider passenger;

  public final ViewModelSwitchingProvider region;

  public final ViewModelSwitchingProvider searchMain;

  /**
   * Id 16, the only view model that also receives the AnalyticsLogger from the singleton
   * dataSource provider.
   */
  public final ViewModelSwitchingProvider search;

  public final ViewModelSwitchingProvider setting;

  public final ViewModelSwitchingProvider showAd;

  public ViewModelFactoriesImpl(SingletonComponentImpl singletonComponentImpl,
      ActivityRetainedComponentImpl activityRetainedComponentImpl) {
    // Ids 0 to 18 follow the order of the names in ActivityComponentImpl. Inserting a view model
    // means renumbering every later id here, in the switch and in that list.
    this.calendarFlight = new ViewModelSwitchingProvider(singletonComponentImpl, 0);
    this.calendar = new ViewModelSwitchingProvider(singletonComponentImpl, 1);
    this.carDetail = new ViewModelSwitchingProvider(singletonComponentImpl, 2);
    this.currency = new ViewModelSwitchingProvider(singletonComponentImpl, 3);
    this.destination = new ViewModelSwitchingProvider(singletonComponentImpl, 4);
    this.filter = new ViewModelSwitchingProvider(singletonComponentImpl, 5);
    this.flightLoc = new ViewModelSwitchingProvider(singletonComponentImpl, 6);
    this.flight = new ViewModelSwitchingProvider(singletonComponentImpl, 7);
    this.guests = new ViewModelSwitchingProvider(singletonComponentImpl, 8);
    this.hotelLoc = new ViewModelSwitchingProvider(singletonComponentImpl, 9);
    this.hotel = new ViewModelSwitchingProvider(singletonComponentImpl, 10);
    this.main = new ViewModelSwitchingProvider(singletonComponentImpl, 11);
    this.offer = new ViewModelSwitchingProvider(singletonComponentImpl, 12);
    this.passenger = new ViewModelSwitchingProvider(singletonComponentImpl, 13);
    this.region = new ViewModelSwitchingProvider(singletonComponentImpl, 14);
    this.searchMain = new ViewModelSwitchingProvider(singletonComponentImpl, 15);
    this.search = new ViewModelSwitchingProvider(singletonComponentImpl, 16);
    this.setting = new ViewModelSwitchingProvider(singletonComponentImpl, 17);
    // showAd takes id 18, the last one handled. A new view model would take 19 and need its own
    // case in ViewModelSwitchingProvider.get.
    this.showAd = new ViewModelSwitchingProvider(singletonComponentImpl, 18);
  }

  /**
   * Maps each view model's class name, as listed in ActivityComponentImpl, to its provider here.
   * The view model factory looks the requested class up in this map.
   */
  public final Map<String, InstanceProvider> getHiltViewModelMap() {
    // A new map is filled on every call, and the capacity of 19 matches the entries below. Putting
    // a name twice would keep only the later provider.
    Map<String, InstanceProvider> map = new HashMap<String, InstanceProvider>(19);
    map.put("com.zennoto.rentalcars.ui.flight.calender.CalendarFlightViewModel", calendarFlight);
    map.put("com.zennoto.rentalcars.ui.calendar.CalendarViewModel", calendar);
    map.put("com.zennoto.rentalcars.ui.cardetail.CarDetailViewModel", carDetail);
    map.put("com.zennoto.rentalcars.ui.currency.CurrencyViewModel", currency);
    map.put("com.zennoto.rentalcars.ui.destination.DestinationViewModel", destination);
    map.put("com.zennoto.rentalcars.ui.filter.FilterViewModel", filter);
    map.put("com.zennoto.rentalcars.ui.flight.destination.FlightLocViewModel", flightLoc);
    map.put("com.zennoto.rentalcars.ui.flight.main.FlightViewModel", flight);
    map.put("com.zennoto.rentalcars.ui.hotels.GuestsViewModel", guests);
    map.put("com.zennoto.rentalcars.ui.hotels.HotelLocViewModel", hotelLoc);
    map.put("com.zennoto.rentalcars.ui.hotels.HotelViewModel", hotel);
    map.put("com.zennoto.rentalcars.ui.main.MainViewModel", main);
    map.put("com.zennoto.rentalcars.ui.offer.OfferViewModel", offer);
    map.put("com.zennoto.rentalcars.ui.flight.passengers.PassengerViewModel", passenger);
    map.put("com.zennoto.rentalcars.ui.region.RegionViewModel", region);
    map.put("com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel", searchMain);
    map.put("com.zennoto.rentalcars.ui.search.SearchViewModel", search);
    map.put("com.zennoto.rentalcars.ui.setting.SettingViewModel", setting);
    map.put("com.zennoto.rentalcars.ui.ad.ShowAdViewModel", showAd);
    // The returned map is a read-only view, so callers cannot add or replace providers; the
    // provider objects themselves are the same on every call.
    return Collections.unmodifiableMap(map);
  }
}
