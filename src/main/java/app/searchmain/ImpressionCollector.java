package app.searchmain;

import com.zennoto.rentalcars.network.NetworkResult;

import kotlinx.coroutines.flow.FlowCollector;

import app.cancellation.x0_2;

import a0.c_2;

import cc.Unit;

import hc.Continuation;

import pf.d_2;

/**
 * Stateless collector that only logs impression results, so one shared instance serves every
 * caller.
 */
public final class ImpressionCollector implements FlowCollector {

    public static final ImpressionCollector INSTANCE = new ImpressionCollector();

    @Override
    public final Object emit(Object value, Continuation continuation) {
        NetworkResult result = (NetworkResult) value;
        if (result instanceof NetworkResult.Success) {
            Object payload = ((x0_2) ((NetworkResult.Success) result).getValue()).b;
            d_2.b("INLINE_ADS").b(c_2.k("IMPRESSION_SUCCESS=", payload));
        } else if (result instanceof NetworkResult.Failure) {
            String errorMessage = ((NetworkResult.Failure) result).getErrorMessage();
            // A null error message is logged as an empty string.
            String message = errorMessage == null ? "" : errorMessage;
            d_2.b("INLINE_ADS").b("IMPRESSION_ERROR=".concat(message));
        } else {
            // Loading states need no action.
            boolean isLoading = result instanceof NetworkResult.Loading;
        }
        return Unit.INSTANCE;
    }
}
