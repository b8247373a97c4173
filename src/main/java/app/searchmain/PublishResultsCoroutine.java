/*
 * Coroutine body that wraps the captured results list in a ResultWrapper and publishes it on the
 * view model's errorLiveData. create rebuilds the lambda with the same view model and list for
 * each start, and invoke runs the body at once and returns Unit.
 */
package app.searchmain;

import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;

import app.helpers.ResultWrapper;

import cc.Unit;

import hc.Continuation;

import ic.CoroutineSingletons;

import jc.SuspendLambda;

import pc.Function2;

public final class PublishResultsCoroutine extends SuspendLambda implements Function2 {

    public final SearchMainViewModel viewModel;
    public final ArrayList results;

    public PublishResultsCoroutine(SearchMainViewModel viewModel, ArrayList results, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.results = results;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new PublishResultsCoroutine(viewModel, results, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PublishResultsCoroutine coroutine = (PublishResultsCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.google.firebase.crashlytics.internal.log.b_2.i0(result);
        // LiveData.setValue must run on the main thread, so this coroutine has to be launched on a
        // main-thread dispatcher.
        viewModel.errorLiveData.setValue(new ResultWrapper(results));
        return Unit.INSTANCE;
    }
}
