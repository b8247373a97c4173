package app.home.ads

import com.zennoto.rentalcars.ui.search.SearchViewModel
import com.zennoto.rentalcars.user_session.body.StartSessionBody
import com.zennoto.rentalcars.user_session.network.UserSessionRetrofitRepository
import com.google.gson.Gson
import app.logging.Logger2

suspend fun startSessionCoroutine(
    body: StartSessionBody,
    model: SearchViewModel,
) {
    // The request body is logged as JSON before it is sent.
    Logger2.get("START_SESSION").log("START_SESSION_BODY = " + Gson().toJson(body))
    // The completion callback is empty, so nothing about the outcome reaches the model.
    UserSessionRetrofitRepository.getDataManager().startSession(
        model.application,
        body,
        { }
    )
}
