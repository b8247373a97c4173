package app.memo;

import app.inject.InstanceProvider;

/**
 * Wraps a provider so that its first result is kept and returned by every later get(). The
 * delegate is called at most once, even when several threads ask at the same time.
 */
public final class Memoizer implements InstanceProvider {
    private static final Object UNSET = new Object();

    private volatile InstanceProvider delegate;
    private volatile Object instance = UNSET;

    private Memoizer(InstanceProvider delegate) {
        this.delegate = delegate;
    }

    public static InstanceProvider memoize(InstanceProvider delegate) {
        if (delegate instanceof Memoizer) {
            return delegate;
        }
        return new Memoizer(delegate);
    }

    @Override
    public Object get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = delegate.get();
                    instance = result;
                    // The delegate is not needed any more; dropping it frees what it holds.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
