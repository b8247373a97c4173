/*
 * Feeds NetworkResult values from the location search into HotelLocViewModel: each emitted value
 * sets the error and no-results flags and, on success, the result list. A value that matches none
 * of the three branches changes nothing.
 */
package app.hotels.coroutines;

import com.zennoto.rentalcars.network.NetworkResult;
import com.zennoto.rentalcars.ui.hotels.HotelLocViewModel;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class HotelLocCollector implements FlowCollector {
    public final HotelLocViewModel viewModel;

    public HotelLocCollector(HotelLocViewModel hotelLocViewModel) {
        this.viewModel = hotelLocViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        NetworkResult networkResult = (NetworkResult) obj;
        HotelLocViewModel hotelLocViewModel = this.viewModel;
        // A failure marks both error and no results but keeps the last list in mutableState.
        if (networkResult instanceof NetworkResult.Failure) {
            hotelLocViewModel.hasError.set(Boolean.TRUE);
            hotelLocViewModel.noResults.set(Boolean.TRUE);
        } else if (Objects.equals(networkResult, NetworkResult.Loading.INSTANCE)) {
            // Loading clears only the error flag; noResults and the list keep their last values.
            hotelLocViewModel.hasError.set(Boolean.FALSE);
        } else if (networkResult instanceof NetworkResult.Success) {
            // Only the list in the success value is used. A null list keeps the previous results.
            List list = (List) ((Response) ((NetworkResult.Success) networkResult).getValue()).body();
            if (list != null) {
                hotelLocViewModel.mutableState.setValue(list);
            }
            // noResults is true when the list is null or empty, e.g. zero results gives true.
            hotelLocViewModel.noResults.set(Boolean.valueOf(list == null || list.isEmpty()));
            hotelLocViewModel.hasError.set(Boolean.FALSE);
        }
        // Returns at once; emit never suspends.
        return kotlin.Unit.INSTANCE;
    }
}
