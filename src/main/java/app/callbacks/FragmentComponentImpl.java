package app.callbacks;

import dagger.hilt.internal.GeneratedComponent;
import app.scopes.FragmentScopeComponent;

/**
 * Only stores the singleton and activity components it was built from; it creates nothing
 * itself.
 */
public final class FragmentComponentImpl implements app.flight.FlightInjector, app.hotels.coroutines.HotelsFragmentInjector, app.home.ads.HomeAdsInjector, app.extras.ExtrasInjector, FragmentScopeComponent, GeneratedComponent {
  public final SingletonComponentImpl singletonComponentImpl;

  public final ActivityComponentImpl activityComponentImpl;

  public FragmentComponentImpl(SingletonComponentImpl singletonComponentImpl,
      ActivityComponentImpl activityComponentImpl) {
    this.singletonComponentImpl = singletonComponentImpl;
    this.activityComponentImpl = activityComponentImpl;
  }
}
