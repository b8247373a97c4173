/*
 * Starts a user session through the Retrofit repository's dataManager.
 */
package app.ads

import com.zennoto.rentalcars.ui.ad.ShowAdViewModel
import com.zennoto.rentalcars.user_session.body.StartSessionBody
import com.zennoto.rentalcars.user_session.network.UserSessionRetrofitRepository
import com.google.gson.Gson
import app.logging.AppLogger as Logger

class StartSessionJob(
    private val body: StartSessionBody,
    private val viewModel: ShowAdViewModel
) {

    suspend fun run() {

        // The JSON is built only for the log line. startSession receives the original body object
        // together with the application and SessionCallback(0).
        val jsonRequest = Gson().toJson(body)

        Logger.tag("START_SESSION")
            .log("START_SESSION_BODY = $jsonRequest")


        UserSessionRetrofitRepository.dataManager.startSession(
            viewModel.application,
            body,
            SessionCallback(0)
        )
    }
}
