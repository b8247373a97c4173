package app.hotels.coroutines;

/**
 * Injector of HotelSearchFragment: the fragment component (FragmentComponentImpl) implements it, and HiltFragmentBase kind 1 casts the fragment's component to it.
 */
public interface HotelsFragmentInjector {
}
