/*
 * Loads the full region list from a bundled JSON asset for the region view model and stores it
 * there. It then runs an empty search, so the view model's filtered results are filled from the
 * new list. The body never suspends, so each run finishes in one call to invokeSuspend.
 */
package app.region;

import kotlin.Unit;

import app.helpers.LocalizedStrings;
import com.zennoto.rentalcars.ui.region.RegionViewModel;
import com.zennoto.rentalcars.dataprovider.RegionModel;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import kotlin.coroutines.Continuation;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LoadRegionsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final RegionViewModel mViewModel;

    public LoadRegionsCoroutine(RegionViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.mViewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadRegionsCoroutine(this.mViewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance bound to the given continuation and runs its body directly,
        // returning Unit rather than a suspended marker.
        LoadRegionsCoroutine coroutine = (LoadRegionsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        RegionViewModel viewModel = this.mViewModel;
        String json = LocalizedStrings.readAsset(viewModel.context, "kayak_countries.json");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // RegionModel objects instead of untyped maps.
        Type type = new TypeToken<List<RegionModel>>() {}.getType();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(type, "getType(...)");
        Object fromJson = gson.fromJson(json, type);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
        viewModel.setAllRegionsModels((List) fromJson);
        // Must run after setAllRegionsModels, so the empty query is applied to the freshly loaded
        // list.
        viewModel.search("");
        return Unit.INSTANCE;
    }
}
