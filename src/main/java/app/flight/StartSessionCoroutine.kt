/*
 * Starts a user session: the request body is turned into JSON only for logging under
 * START_SESSION, then the shared session data manager receives the view model's application and
 * the body object itself.
 */
package app.flight

import com.zennoto.rentalcars.ui.flight.main.FlightViewModel
import com.zennoto.rentalcars.user_session.body.StartSessionBody
import com.zennoto.rentalcars.user_session.network.UserSessionRetrofitRepository
import com.google.gson.Gson
import app.ads.SessionCallback
import app.logging.AppLogger

suspend fun startSessionCoroutine(body: StartSessionBody, model: FlightViewModel) {
    val gson = Gson()
    val bodyAsString = gson.toJson(body)

    AppLogger.tag("START_SESSION").log("START_SESSION_BODY = $bodyAsString")

    UserSessionRetrofitRepository.dataManager.startSession(
        model.application, body,
        SessionCallback(2)
    )
}
