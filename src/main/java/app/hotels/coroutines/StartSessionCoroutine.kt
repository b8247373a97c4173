/*
 * Logs the session-start request as JSON under the START_SESSION tag, then passes it to the shared
 * session data manager along with the view model's application and a SessionCallback built with 3.
 */
package app.hotels.coroutines

import app.ads.SessionCallback
import com.zennoto.rentalcars.ui.hotels.HotelViewModel
import com.zennoto.rentalcars.user_session.body.StartSessionBody
import com.zennoto.rentalcars.user_session.network.UserSessionRetrofitRepository
import com.google.gson.Gson
import app.logging.AppLogger

suspend fun startSessionCoroutine(hotelRequest: StartSessionBody, hotelViewModel: HotelViewModel) {
    var gson = Gson()
    // Gson serializes the body only for this log line, and the request object itself goes to
    // startSession.
    AppLogger.tag("START_SESSION").log("START_SESSION_BODY = ${gson.toJson(hotelRequest)}")
    UserSessionRetrofitRepository.dataManager.startSession(hotelViewModel.application, hotelRequest, SessionCallback(3))

}
