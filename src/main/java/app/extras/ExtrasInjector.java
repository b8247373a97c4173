package app.extras;

/**
 * Injector of the settings page fragment: the fragment component (FragmentComponentImpl) implements it, and HiltFragmentBase's default kind casts the fragment's component to it.
 */
public interface ExtrasInjector {
}
