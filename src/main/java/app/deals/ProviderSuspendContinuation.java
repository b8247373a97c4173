/*
 * Carries the state of a suspended SessionResultCollector.handleResult call: on resumption
 * invokeSuspend stores the result, sets the sign bit of state and calls handleResult again with
 * this continuation.
 */
package app.deals;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderSuspendContinuation extends ContinuationImpl {
    public Object result;
    public final SessionResultCollector outer;

    public int state;
    public SessionResultCollector owner;

    public ProviderSuspendContinuation(SessionResultCollector collector, Continuation $completion) {
        super($completion);
        this.outer = collector;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.state |= Integer.MIN_VALUE;
        return outer.handleResult(null, this);
    }
}
