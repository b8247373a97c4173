package app.home.ads

import com.zennoto.rentalcars.ui.search.SearchViewModel
import com.zennoto.rentalcars.user_session.body.StartSessionBody
import com.zennoto.rentalcars.user_session.network.UserSessionRetrofitRepository
import com.google.gson.Gson
import app.logging.AppLogger
import app.ads.SessionCallback

suspend fun startSessionCoroutine(
    body: StartSessionBody,
    model: SearchViewModel,
) {
    // The request body is logged as JSON before it is sent.
    AppLogger.get("START_SESSION").log("START_SESSION_BODY = " + Gson().toJson(body))
    // The outcome is only logged by SessionCallback; nothing about it reaches the model.
    UserSessionRetrofitRepository.dataManager.startSession(
        model.application,
        body,
        SessionCallback(4)
    )
}
