/*
 * Coroutine body that loads popular hotel locations from the bundled asset
 * popular_locations_hotel.json, parses it with Gson as the list type given by
 * HotelRecentSearchesType, and posts a shuffled copy to the view model's state. create builds a
 * fresh instance for each start, and invoke runs its body straight through, since nothing in it
 * suspends.
 */
package app.hotels.coroutines;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.zennoto.rentalcars.ui.hotels.HotelViewModel;
import com.zennoto.rentalcars.preference.HotelRecentSearchesType;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import app.helpers.LocalizedStrings;

public final class PopularLocationsLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context context;
    public final HotelViewModel viewModel;

    public PopularLocationsLoader(Context context, HotelViewModel hotelViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.viewModel = hotelViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PopularLocationsLoader(this.context, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PopularLocationsLoader loader = (PopularLocationsLoader) create(obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invokeSuspend runs to the end here; its result is dropped and Unit is returned.
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        try {
            String readAsset = LocalizedStrings.readAsset(this.context, "popular_locations_hotel.json");
            // Null asset text skips the update, so state keeps its old value.
            if (readAsset != null) {
                HotelViewModel hotelViewModel = this.viewModel;
                Gson gson = new Gson();
                Type type = new HotelRecentSearchesType().getType();
                Object fromJson = gson.fromJson(readAsset, type);
                List list = (List) fromJson;
                MutableLiveData state = hotelViewModel.state;
                // Shuffling a mutable copy leaves the list Gson returned untouched.
                List copyList = kotlin.collections.CollectionsKt.toMutableList((java.util.Collection) list);
                // Popular locations are shown in random order
                Collections.shuffle(copyList);
                // postValue hands the value to the main thread, so this body may run on a
                // background dispatcher.
                state.postValue(copyList);
            }
        } catch (Exception e) {
            // Any read or parse error is printed and dropped; state is not changed and the
            // coroutine still returns Unit.
            e.printStackTrace();
        }
        return kotlin.Unit.INSTANCE;
    }
}
