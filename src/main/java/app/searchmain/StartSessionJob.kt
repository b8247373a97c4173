/*
 * Logs the session body as JSON under the START_SESSION tag, then passes the same body, the view
 * model's application and a `SessionCallback` to the shared data manager to start a user session.
 */
package app.searchmain

import app.ads.SessionCallback
import app.logging.AppLogger
import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel
import com.zennoto.rentalcars.user_session.body.StartSessionBody
import com.zennoto.rentalcars.user_session.network.UserSessionRetrofitRepository
import com.google.gson.Gson

class StartSessionJob(
    private val body: StartSessionBody,
    private val viewModel: SearchMainViewModel
) {

    suspend fun start() {
        val gson = Gson()
        val jsonInString = gson.toJson(body)
        AppLogger.tag("START_SESSION")
            .log("START_SESSION_BODY = $jsonInString")
        UserSessionRetrofitRepository.dataManager.startSession(
            viewModel.application,
            body,
            SessionCallback(5)
        )
    }
}
