package app.home.ads;

/**
 * Injector of SearchFragment: the fragment component (FragmentComponentImpl) implements it, and HiltFragmentBase kind 2 casts the fragment's component to it.
 */
public interface HomeAdsInjector {
}
