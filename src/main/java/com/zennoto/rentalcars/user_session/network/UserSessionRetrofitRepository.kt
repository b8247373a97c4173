package com.zennoto.rentalcars.user_session.network

import android.app.Application
import com.zennoto.rentalcars.network.ResultCallback
import com.zennoto.rentalcars.network.errorText
import com.zennoto.rentalcars.user_session.body.AddUserBody
import com.zennoto.rentalcars.user_session.body.StartSessionBody
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * The user-session calls (users/add/, users/session/) for the screens; dataManager is made on
 * first use over UserSessionRetroApi's service.
 */
object UserSessionRetrofitRepository {
    val dataManager: DataManager by lazy { DataManager(UserSessionRetroApi.retrofitService) }

    /**
     * Each call suspends until the answer is in, then hands the response body to
     * callback.onSuccess, or the HTTP status and error text (-1 and the exception's message when
     * no answer came) to callback.onError.
     */
    class DataManager(private val service: UserSessionApiService) {

        suspend fun addUserData(application: Application?, body: AddUserBody, callback: ResultCallback) {
            send(callback) { service.addUserData(body) }
        }

        suspend fun startSession(application: Application?, body: StartSessionBody, callback: ResultCallback) {
            send(callback) { service.startSession(body) }
        }

        private suspend fun <T> send(callback: ResultCallback, call: () -> Deferred<Response<T>>) {
            val response = try {
                call().await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                callback.onError(-1, e.message ?: e.toString())
                return
            }
            if (response.isSuccessful) {
                callback.onSuccess(response.body())
            } else {
                callback.onError(response.code(), response.errorText())
            }
        }
    }
}
