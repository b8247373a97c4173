/*
 * Collects impression-report results and only logs them under the INLINE_ADS tag: a success logs
 * the response body, a failure logs its message, and any other result is ignored. It returns Unit
 * without suspending, and one shared instance can serve every collection.
 */
package app.ads;

import com.zennoto.rentalcars.network.NetworkResult;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;
import app.logging.AppLogger;

import kotlin.Unit;

public final class ImpressionCollector implements FlowCollector {
    public static final ImpressionCollector INSTANCE = new ImpressionCollector();

    public ImpressionCollector() {
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A value that is not a NetworkResult throws ClassCastException here.
        NetworkResult networkResult = (NetworkResult) value;
        if (networkResult instanceof NetworkResult.Success) {

            // A success value that is not a Response throws here as well.
            Response apiResponse = (Response) ((NetworkResult.Success) networkResult).getValue();
            AppLogger.tagged("INLINE_ADS").debug("IMPRESSION_SUCCESS=" + apiResponse.body());
        } else if (networkResult instanceof NetworkResult.Failure) {

            String it = ((NetworkResult.Failure) networkResult).getErrorMessage();
            String msg;
            // A null error message is logged as empty text, giving just "IMPRESSION_ERROR=".
            if (it == null) {
                msg = "";
            } else {
                msg = it;
            }


            AppLogger.tagged("INLINE_ADS").debug("IMPRESSION_ERROR=" + msg);
        } else {
            boolean loading = networkResult instanceof NetworkResult.Loading;
        }

        return Unit.INSTANCE;
    }
}
