/*
 * Singleton flow collector that logs the outcome of an ad impression request under the INLINE_ADS
 * tag. A success logs the response body and a failure logs its error message. Loading results and
 * any other value are ignored, and every call returns Unit.
 */
package app.searchmain;

import com.zennoto.rentalcars.network.NetworkResult;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.logging.AppLogger;

public final class ImpressionCollector implements FlowCollector {

    public static final ImpressionCollector INSTANCE = new ImpressionCollector();

    @Override
    public final Object emit(Object value, Continuation continuation) {
        NetworkResult result = (NetworkResult) value;
        if (result instanceof NetworkResult.Success) {
            Object payload = ((Response) ((NetworkResult.Success) result).getValue()).body();
            AppLogger.tag("INLINE_ADS").log(Intrinsics.stringPlus("IMPRESSION_SUCCESS=", payload));
        } else if (result instanceof NetworkResult.Failure) {
            String errorMessage = ((NetworkResult.Failure) result).getErrorMessage();
            // A null error message is logged as an empty string rather than the text null.
            String message = errorMessage == null ? "" : errorMessage;
            AppLogger.tag("INLINE_ADS").log("IMPRESSION_ERROR=".concat(message));
        } else {
            boolean isLoading = result instanceof NetworkResult.Loading;
        }
        return Unit.INSTANCE;
    }
}
