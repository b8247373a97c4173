package app.ads;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for AdsService.load. It keeps the state between suspension points.
 */
public final class AdsContinuation extends ContinuationImpl {

    // Service instance kept across suspension points.
    public AdsService savedService;

    // Will hold the previous result from suspended calls
    public Object result;

    // Holds current state of the AdsService's state machine.
    public int resultState;

    // Reference to the service the call originated from.
    public final AdsService owner;

    public AdsContinuation(AdsService service, Continuation completion) {
        super(completion);
        this.owner = service;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;
        // Setting the sign bit marks this call as a resumption. That lets load continue on this
        // object instead of starting afresh.
        resultState |= Integer.MIN_VALUE;
        return owner.load(null, this);
    }
}
