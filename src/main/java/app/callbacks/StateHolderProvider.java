/*
 * Returns a new RetainedLifecycleHolder on every get; ActivityRetainedComponentImpl wraps it with
 * Memoizer.memoize.
 */
package app.callbacks;

import app.inject.InstanceProvider;
import app.scopes.RetainedLifecycleHolder;

public final class StateHolderProvider implements InstanceProvider {
  @Override
  public Object get() {
    return new RetainedLifecycleHolder();
  }
}
