package com.zennoto.rentalcars.network

import android.app.Application
import app.prefs.PreferenceStore
import com.zennoto.rentalcars.dataprovider.AdInputData
import com.zennoto.rentalcars.dataprovider.PurchaseAdInputData
import com.zennoto.rentalcars.dataprovider.LocationListModel
import com.zennoto.rentalcars.room_db.db.AppDataBase
import com.zennoto.rentalcars.room_db.db.RecentLocation
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import retrofit2.Response

/**
 * The travel API and the recent-locations table behind the view models. Each API call is a cold
 * flow: Loading, then Success(the retrofit2.Response) for a 2xx answer or Failure(status, error
 * text) otherwise; a call that gets no answer fails with a null status and the exception's message
 * ("timeout", "unexpected end of stream", ...), which the collectors match to decide on retries.
 * The request runs on the IO dispatcher and the collector sees the results in its own context.
 * application and preferences are what the singleton binding passes; no call needs them.
 */
class Repository(
    private val apiService: ApiService,
    private val database: AppDataBase,
    private val application: Application,
    private val preferences: PreferenceStore
) {

    fun getSessionId(userId: String, countryCode: String): Flow<NetworkResult> =
        request { apiService.getSessionId(userId, countryCode) }

    fun getAdsSessionId(userId: String, countryCode: String): Flow<NetworkResult> =
        request { apiService.getAdsSessionId(userId, countryCode) }

    /**
     * Starts a car search in session sid from the pick-up city (ctid) or airport (apicode) to the
     * drop-off one; the drop-off codes are null when the car goes back where it was picked up.
     * Dates are yyyy-MM-dd, hours 0-23.
     */
    fun getCarSearchInitialise(
        dropoffDate: String?,
        dropoffHour: Int,
        pickupCtid: String?,
        pickupDate: String?,
        pickupHour: Int,
        sid: String?,
        countryCode: String?,
        dropoffCtid: String?,
        pickupApiCode: String?,
        dropoffApiCode: String?
    ): Flow<NetworkResult> = request {
        apiService.getCarSearchInitialise(
            sid, pickupCtid, pickupApiCode, dropoffCtid, dropoffApiCode,
            pickupDate, pickupHour, dropoffDate, dropoffHour, countryCode
        )
    }

    /** Reads up to count cars of search searchId, priced in currency. */
    fun getCarSearchList(
        searchId: String?,
        sid: String?,
        includeFilters: Boolean,
        includeSortMap: Boolean,
        includeLogos: Boolean,
        includeShareUrl: Boolean,
        count: Int,
        currency: String?,
        countryCode: String?
    ): Flow<NetworkResult> = request {
        apiService.getCarSearchList(
            searchId, sid, includeFilters, includeSortMap, includeLogos, includeShareUrl,
            count, currency, countryCode
        )
    }

    fun getNativeAdsList(
        sid: String,
        inlineAdQuery: AdInputData,
        purchaseQuery: PurchaseAdInputData,
        dropOffMode: Int,
        countryCode: String
    ): Flow<NetworkResult> = request {
        apiService.getNativeAdsList(sid, dropOffMode, countryCode, NativeAdsBody(inlineAdQuery, purchaseQuery))
    }

    fun getImpression(url: String): Flow<NetworkResult> = request { apiService.getImpression(url) }

    /** Car pick-up and drop-off places matching query (a list of LocationListModel). */
    fun getLocations(countryCode: String?, query: String, language: String?): Flow<NetworkResult> =
        request { apiService.getLocations(query, countryCode, language) }

    /** Airports and cities matching query (a list of FlightLocModel). */
    fun getFlightDestinations(countryCode: String?, query: String, language: String?): Flow<NetworkResult> =
        request { apiService.getFlightDestinations(query, countryCode, language) }

    /** Hotel destinations matching query (a list of DestinationModel). */
    fun getHotelDestinations(userId: String?, query: String, token: String?): Flow<NetworkResult> =
        request { apiService.getHotelDestinations(query, userId, token) }

    /** The stored recent locations, newest first; emits again whenever the table changes. */
    fun getRecentLocations(): Flow<List<LocationListModel>> =
        database.recentLocationDao().getAll().map { rows -> rows.map { it.location } }

    /** Stores location as the newest recent one; the same place saved again moves to the top. */
    suspend fun saveRecentLocation(location: LocationListModel) {
        val key = location.kayakId ?: location.id ?: location.name.orEmpty()
        database.recentLocationDao().insert(RecentLocation(key, location, System.currentTimeMillis()))
    }

    suspend fun deleteAllLocations() {
        database.recentLocationDao().deleteAll()
    }

    private fun <T> request(call: () -> Deferred<Response<T>>): Flow<NetworkResult> = flow {
        emit(NetworkResult.Loading)
        val response = call().await()
        if (response.isSuccessful) {
            emit(NetworkResult.Success(response))
        } else {
            emit(NetworkResult.Failure(response.code(), response.errorText()))
        }
    }.catch { e ->
        emit(NetworkResult.Failure(null, e.message ?: e.toString()))
    }.flowOn(Dispatchers.IO)
}

/**
 * Why an answer failed: its error body (e.g. an unknown search id), or the status line when the
 * body is empty.
 */
fun Response<*>.errorText(): String {
    val errorText = errorBody()?.string()
    return if (errorText.isNullOrBlank()) message() else errorText
}
