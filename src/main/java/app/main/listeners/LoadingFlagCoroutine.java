package app.main.listeners;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import com.zennoto.rentalcars.ui.main.MainViewModel;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that sets model.state to true and returns Unit straight away. It never suspends.
 */
public final class LoadingFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel model;

    public LoadingFlagCoroutine(MainViewModel mainViewModel2, Continuation continuation) {
        super(2, continuation);
        this.model = mainViewModel2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        model.state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each create makes a fresh instance sharing the same model, so every launch has its own
        // continuation.
        return (Continuation) (new LoadingFlagCoroutine(this.model, continuation));
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke builds a new instance and runs it at once, with Unit as the resumed value.
        return ((LoadingFlagCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
