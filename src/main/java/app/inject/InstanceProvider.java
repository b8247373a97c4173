package app.inject;

/**
 * Hands out one binding of a component. Each get() may build a new instance; wrap the provider in
 * Memoizer.memoize to keep the first one.
 */
public interface InstanceProvider {
    Object get();
}
