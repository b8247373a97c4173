/*
 * Starts a user session. It logs the request body serialized to JSON with Gson, then calls the
 * repository's data manager with the view model's application, that body and a SessionCallback
 * built with 1.
 */
package app.deals

import app.ads.SessionCallback
import app.logging.AppLogger
import com.zennoto.rentalcars.ui.cardetail.CarDetailViewModel
import com.zennoto.rentalcars.user_session.body.StartSessionBody
import com.zennoto.rentalcars.user_session.network.UserSessionRetrofitRepository
import com.google.gson.Gson

class StartSessionCoroutine(
    private val body: StartSessionBody,
    private val viewModel: CarDetailViewModel
) {
    suspend fun run() {
        // Log the body
        AppLogger.tagT("START_SESSION").log(
            message = "START_SESSION_BODY = ${Gson().toJson(body)}"
        )
        
        // Make the session start call
        UserSessionRetrofitRepository.dataManager.startSession(
            application = viewModel.application,
            body = body,
            callback = SessionCallback(1)
        )
    }
}
