/*
 * Coroutine body that sets the main view model's state to true and finishes at once. invoke first
 * calls create to get a fresh instance bound to the given continuation, then runs that instance's
 * invokeSuspend with Unit. The state value set here is the same one AddUserCoroutine sets at its
 * end.
 */
package app.main.listeners;

import app.coroutine.base.Continuation;
import app.coroutine.base.Unit;
import app.coroutine.lambda.CoroutineLambda;
import app.coroutine.state.CoroutineSingletons;
import app.functions.Function2;

import com.zennoto.rentalcars.ui.main.MainViewModel;

import kotlinx.coroutines.CoroutineScope;

public final class LoadingFlagCoroutine extends CoroutineLambda implements Function2 {
    public final MainViewModel model;

    public LoadingFlagCoroutine(MainViewModel mainViewModel2, Continuation continuation) {
        // Arity 2 matches Function2's two arguments, the scope and the continuation.
        super(2, continuation);
        this.model = mainViewModel2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.google.firebase.crashlytics.internal.log.b_2.i0(result);
        // The body has no suspension point, so it always returns Unit and never the suspended
        // marker.
        model.state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The new instance shares the same view model.
        return (Continuation) (new LoadingFlagCoroutine(this.model, continuation));
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadingFlagCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
