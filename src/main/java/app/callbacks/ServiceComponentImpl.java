package app.callbacks;

import app.components.ComponentMarker;
import app.scopes.ServiceScopeComponent;

/**
 * Only stores the singleton and view model components it was built from; it creates nothing
 * itself.
 */
public final class ServiceComponentImpl implements app.flight.FlightInjector, app.hotels.coroutines.HotelsFragmentInjector, app.home.ads.HomeAdsInjector, app.extras.ExtrasInjector, ServiceScopeComponent, ComponentMarker {
  public final SingletonComponentImpl singletonComponentImpl;

  public final ViewModelComponentImpl viewModelComponentImpl;

  public ServiceComponentImpl(SingletonComponentImpl singletonComponentImpl,
      ViewModelComponentImpl viewModelComponentImpl) {
    this.singletonComponentImpl = singletonComponentImpl;
    this.viewModelComponentImpl = viewModelComponentImpl;
  }
}
