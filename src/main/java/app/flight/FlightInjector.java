package app.flight;

/**
 * Injector of FlightFragment: the fragment component (FragmentComponentImpl) implements it, and HiltFragmentBase kind 0 casts the fragment's component to it.
 */
public interface FlightInjector {
}
