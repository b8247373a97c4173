/*
 * Coroutine body that reacts to a search being switched on or off. When enabled it starts
 * runSearch unless the last search finished with the same start and end hour. When disabled it
 * clears searchIdLiveData, but only if it currently holds TRUE.
 */
package app.searchmain;

import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class SearchStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final boolean enabled;
    public final SearchMainViewModel viewModel;

    public SearchStateCoroutine(boolean enabled, SearchMainViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SearchStateCoroutine(enabled, viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body at once on a new copy and hands back its Unit result.
        return ((SearchStateCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here before any state is touched.
        kotlin.ResultKt.throwOnFailure(result);
        Unit unit = Unit.INSTANCE;

        boolean isEnabled = this.enabled;
        SearchMainViewModel model = this.viewModel;

        if (isEnabled) {
            // A search is skipped only when one has completed and startHour equals endHour.
            // Any other state starts runSearch.
            if (!model.searchCompleted || model.startHour != model.endHour) {
                model.runSearch();
            }
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(model.searchIdLiveData.getValue(), Boolean.TRUE)) {
            // isEnabled is false on this branch, so this writes false; a null or false value is
            // left as it is.
            model.searchIdLiveData.setValue(isEnabled);
        }

        return unit;
    }
}
