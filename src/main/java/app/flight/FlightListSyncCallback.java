/*
 * On any change to the property it observes, reads the saved flight data from the fragment's view
 * model preferences and publishes it to searchEvents as a one-element list.
 */
package app.flight;

import androidx.databinding.Observable;

import com.zennoto.rentalcars.dataprovider.FlightModel;
import com.zennoto.rentalcars.ui.flight.main.FlightViewModel;

import app.prefs.PreferencesStore;

import java.util.List;

public final class FlightListSyncCallback extends Observable.OnPropertyChangedCallback {
    public final FlightFragment fragment;

    public FlightListSyncCallback(FlightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPropertyChanged(Observable source, int fields) {
        FlightViewModel vm = fragment.getViewModel();
        FlightModel flightData = ((PreferencesStore) vm.preferences).getFlightData();
        // Wraps the stored flight in a list because searchEvents holds a list.
        List value = kotlin.collections.CollectionsKt.listOf(flightData);
        vm.searchEvents.setValue(value);
    }
}
