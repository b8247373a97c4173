package com.zennoto.rentalcars.network

import com.zennoto.rentalcars.dataprovider.AdInputData
import com.zennoto.rentalcars.dataprovider.PurchaseAdInputData
import com.zennoto.rentalcars.dataprovider.AdsResponse
import com.zennoto.rentalcars.dataprovider.CarListResponse
import com.zennoto.rentalcars.dataprovider.CarSearchInitialiseReponse
import com.zennoto.rentalcars.dataprovider.DestinationModel
import com.zennoto.rentalcars.dataprovider.FlightLocModel
import com.zennoto.rentalcars.dataprovider.LocationListModel
import com.zennoto.rentalcars.dataprovider.SessionResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The travel API, relative to the base URL SingletonSwitchingProvider gives Retrofit. Calls
 * return Deferred through the coroutine call adapter; Repository awaits them.
 */
interface ApiService {
    @POST("sessions")
    fun getSessionId(
        @Query("user_id") userId: String,
        @Query("country_code") countryCode: String
    ): Deferred<Response<SessionResponse>>

    @POST("ads/sessions")
    fun getAdsSessionId(
        @Query("user_id") userId: String,
        @Query("country_code") countryCode: String
    ): Deferred<Response<SessionResponse>>

    /** Starts a car search; the answer carries the search id that getCarSearchList polls. */
    @POST("cars/search")
    fun getCarSearchInitialise(
        @Query("sid") sid: String?,
        @Query("pickup_ctid") pickupCtid: String?,
        @Query("pickup_apicode") pickupApiCode: String?,
        @Query("dropoff_ctid") dropoffCtid: String?,
        @Query("dropoff_apicode") dropoffApiCode: String?,
        @Query("pickup_date") pickupDate: String?,
        @Query("pickup_hour") pickupHour: Int,
        @Query("dropoff_date") dropoffDate: String?,
        @Query("dropoff_hour") dropoffHour: Int,
        @Query("country_code") countryCode: String?
    ): Deferred<Response<CarSearchInitialiseReponse>>

    /** The results so far of a search; the include flags ask for the optional parts of the answer. */
    @GET("cars/search/{searchId}")
    fun getCarSearchList(
        @Path("searchId") searchId: String?,
        @Query("sid") sid: String?,
        @Query("include_filters") includeFilters: Boolean,
        @Query("include_sortmap") includeSortMap: Boolean,
        @Query("include_logos") includeLogos: Boolean,
        @Query("include_share") includeShareUrl: Boolean,
        @Query("count") count: Int,
        @Query("currency") currency: String?,
        @Query("country_code") countryCode: String?
    ): Deferred<Response<CarListResponse>>

    @GET("locations")
    fun getLocations(
        @Query("q") query: String,
        @Query("country_code") countryCode: String?,
        @Query("language") language: String?
    ): Deferred<Response<List<LocationListModel>>>

    @GET("flights/locations")
    fun getFlightDestinations(
        @Query("q") query: String,
        @Query("country_code") countryCode: String?,
        @Query("language") language: String?
    ): Deferred<Response<List<FlightLocModel>>>

    @GET("hotels/destinations")
    fun getHotelDestinations(
        @Query("q") query: String,
        @Query("user_id") userId: String?,
        @Query("token") token: String?
    ): Deferred<Response<List<DestinationModel>>>

    @POST("ads/native")
    fun getNativeAdsList(
        @Query("sid") sid: String,
        @Query("drop_off_mode") dropOffMode: Int,
        @Query("country_code") countryCode: String,
        @Body body: NativeAdsBody
    ): Deferred<Response<AdsResponse>>

    /** An ad's impression pixel: a full URL (region domain + the ad's impressionUrl). */
    @GET
    fun getImpression(@Url url: String): Deferred<Response<Unit>>
}

/** The two ad queries getNativeAdsList sends in one request body. */
data class NativeAdsBody(
    val inlineAdQuery: AdInputData,
    val purchaseQuery: PurchaseAdInputData
)
