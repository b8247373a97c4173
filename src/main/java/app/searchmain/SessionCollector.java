/*
 * Flow collector for the ad session request. A successful response with a body stores its session
 * id, together with the current time, in preferences and then asks the view model to fetch ads. A
 * null body stores nothing and fetches nothing. Failures are only logged, and loading results are
 * ignored.
 */
package app.searchmain;

import com.zennoto.rentalcars.dataprovider.SessionResponse;
import com.zennoto.rentalcars.dataprovider.SidModel;
import com.zennoto.rentalcars.network.NetworkResult;
import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

import app.prefs.PreferenceStore;

import app.prefs.PreferencesStore;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import app.logging.AppLogger;

public final class SessionCollector implements FlowCollector {

    public final SearchMainViewModel viewModel;

    public SessionCollector(SearchMainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        NetworkResult result = (NetworkResult) value;
        if (result instanceof NetworkResult.Success) {
            SessionResponse sessionResponse = (SessionResponse) ((Response) ((NetworkResult.Success) result).getValue()).body();
            AppLogger.tag("INLINE_ADS").log("AD SESSION SUCCESS = " + sessionResponse);
            if (sessionResponse != null) {
                SearchMainViewModel viewModelRef = this.viewModel;
                PreferenceStore preferences = viewModelRef.preferences;
                String sid = sessionResponse.getSid();
                // The timestamp is taken on receipt, so it records in epoch milliseconds when this
                // session id was saved.
                long currentTimeMillis = System.currentTimeMillis();
                Long timestamp = new Long(currentTimeMillis);
                SidModel sidModel = new SidModel(sid, timestamp);
                ((PreferencesStore) preferences).saveSessionIdAds(sidModel);
                // Called after the session is saved, so the fetch starts only once the new id is
                // in preferences.
                viewModelRef.fetchAds();
            }
        } else if (result instanceof NetworkResult.Failure) {
            // String concatenation writes a null error message as the text null.
            AppLogger.tag("INLINE_ADS").log("AD SESSION ERROR = " + ((NetworkResult.Failure) result).getErrorMessage());
        } else {
            boolean isLoading = result instanceof NetworkResult.Loading;
        }
        return Unit.INSTANCE;
    }
}
