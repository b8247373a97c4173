/*
 * Activity-retained component that keeps its singleton parent and a provider of
 * RetainedLifecycleHolder objects, made once in the constructor by wrapping a StateHolderProvider
 * with Memoizer.memoize.
 */
package app.callbacks;

import dagger.hilt.internal.GeneratedComponent;
import app.inject.InstanceProvider;
import app.managers.RetainedComponentEntry;
import app.managers.RetainedLifecycleEntry;
import app.memo.Memoizer;
import app.retained.RetainedScope;

public final class ActivityRetainedComponentImpl implements RetainedScope, RetainedComponentEntry, RetainedLifecycleEntry, GeneratedComponent {
  public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

  public final SingletonComponentImpl singletonComponentImpl;

  public final InstanceProvider stateHolderProvider;

  public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponentImpl) {
    this.singletonComponentImpl = singletonComponentImpl;

    // StateHolderProvider itself returns a new holder on every get; any reuse across calls depends
    // on the Memoizer wrapper.
    this.stateHolderProvider = Memoizer.memoize(new StateHolderProvider());
  }
}
