/*
 * Result callback for session-start requests that logs each outcome under the START_SESSION tag.
 * The constructor stores kind, but every branch of both switches does the same thing, so all kinds
 * behave alike. Errors are always logged with their message, while successes are logged only when
 * the response is not null.
 */
package app.ads;

import com.zennoto.rentalcars.network.ResultCallback;

import app.logging.AppLogger;

public final class SessionCallback implements ResultCallback {
    /**
     * Any int is accepted; values outside 0 to 4 fall to the default branch, which behaves the
     * same.
     */
    public SessionCallback(int kind) {
        this.kind = kind;
    }

    public final int kind;

    @Override
    public final void onError(int requestId, String errorMessage) {
        switch (kind) {
            case 0:
                AppLogger.tagged("START_SESSION").debug("Error Response = " + errorMessage);
                return;
            case 1:
                AppLogger.tagged("START_SESSION").debug("Error Response = " + errorMessage);
                return;
            case 2:
                AppLogger.tagged("START_SESSION").debug("Error Response = " + errorMessage);
                return;
            case 3:
                AppLogger.tagged("START_SESSION").debug("Error Response = " + errorMessage);
                return;
            case 4:
                AppLogger.tagged("START_SESSION").debug("Error Response = " + errorMessage);
                return;
            default:
                AppLogger.tagged("START_SESSION").debug("Error Response = " + errorMessage);
                return;
        }
    }

    @Override
    public final void onSuccess(Object response) {
        switch (kind) {
            case 0:
                // A null response produces no log line at all, so a success without a body leaves
                // no trace.
                if (response != null) {
                    AppLogger.tagged("START_SESSION").debug("Success Response = " + response);
                }
                return;
            case 1:
                if (response != null) {
                    AppLogger.tagged("START_SESSION").debug("Success Response = " + response);
                }
                return;
            case 2:
                if (response != null) {
                    AppLogger.tagged("START_SESSION").debug("Success Response = " + response);
                }
                return;
            case 3:
                if (response != null) {
                    AppLogger.tagged("START_SESSION").debug("Success Response = " + response);
                }
                return;
            case 4:
                if (response != null) {
                    AppLogger.tagged("START_SESSION").debug("Success Response = " + response);
                }
                return;
            default:
                if (response != null) {
                    AppLogger.tagged("START_SESSION").debug("Success Response = " + response);
                }
                return;
        }
    }
}
