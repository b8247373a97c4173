package app.searchmain;

import hc.Continuation;

import jc.ContinuationImpl;

/**
 * Holds the state of a suspended handleResult call on the owning collector. The result and label
 * are kept across the suspension.
 */
public final class OwnerContinuation extends ContinuationImpl {

    public SearchResultCollector source;
    public Object result;
    public int label;
    public final SearchResultCollector owner;

    public OwnerContinuation(SearchResultCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // handleResult reads the value it was resumed with from this field.
        this.result = result;
        // The sign bit marks this call as a resumption of the suspended collector.
        this.label |= Integer.MIN_VALUE;
        return this.owner.handleResult(null, this);
    }
}
