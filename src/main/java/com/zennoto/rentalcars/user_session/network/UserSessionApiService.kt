/*
 * Declares the two user-session POST calls and builds the Retrofit client that serves them.
 * Requests pass through a logging interceptor and then a custom interceptor that adds Accept and
 * User-Agent headers, logs the raw response text and rebuilds the body so Retrofit can still parse
 * it. Each call returns a Deferred to be awaited.
 */
package com.zennoto.rentalcars.user_session.network

import com.zennoto.rentalcars.user_session.body.AddUserBody
import com.zennoto.rentalcars.user_session.body.StartSessionBody
import com.zennoto.rentalcars.user_session.responses.AddUserResponse
import com.zennoto.rentalcars.user_session.responses.StartSessionResponse
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Deferred
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.logging.AppLogger
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/* Retrofit façade for the two UserSession calls; both POST. */
interface UserSessionApiService {
    /**
     * Wrapping the result in retrofit2.Response hands non-2xx replies to the caller as a value
     * instead of failing the Deferred.
     */
    @POST("users/add/")
    fun addUserData(@Body data: AddUserBody): Deferred<retrofit2.Response<AddUserResponse>>

    @POST("users/session/")
    fun startSession(@Body data: StartSessionBody): Deferred<retrofit2.Response<StartSessionResponse>>
}

/**
 * Reflection-based Kotlin adapters let Moshi fill the nullable, defaulted properties of the data
 * classes; getMoshi and the converter share this instance.
 */
private val moshi: Moshi = Moshi.Builder()
    .add(KotlinJsonAdapterFactory())
    .build()

fun getMoshi(): Moshi = moshi

/**
 * Each call builds a fresh client; UserSessionRetroApi calls it once through its lazy.
 */
fun getClient(): Retrofit {
    val interceptor = HttpLoggingInterceptor()
    interceptor.level = HttpLoggingInterceptor.Level.HEADERS
    // This later assignment is the one in effect, so full bodies are logged.
    interceptor.level = HttpLoggingInterceptor.Level.BODY

    val okHttpClientBuilder: OkHttpClient.Builder =
        OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS).writeTimeout(120, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request: Request = chain.request()
                    // An unset http.agent property yields an empty User-Agent value.
                    val userAgent = System.getProperty("http.agent") ?: ""
                    AppLogger.log("useragent = ${userAgent}");
                    val newRequest = request.newBuilder()
                        .method(request.method, request.body)
                        .addHeader("Accept", "application/json")
                        .addHeader(
                            "User-Agent", userAgent
                        ).build()
                    val response = chain.proceed(newRequest)
                    // string() reads the whole body into memory and consumes it.
                    val originalValue: String? = response.body?.string();
                    AppLogger.log("original = ${originalValue}");
                    // The body was consumed above, so it is rebuilt from the read text
                    return response.newBuilder()
                        .body(originalValue?.let {
                            it.toResponseBody(response.body!!.contentType())
                        })
                        .build()
                }
            })

    // Retrofit uses the first converter that accepts a type, so Moshi is tried before Scalars; a
    // rentalcars.session.url system property overrides the base URL.
    return Retrofit.Builder()
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addConverterFactory(ScalarsConverterFactory.create())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .client(okHttpClientBuilder.build())
        .baseUrl(System.getProperty("rentalcars.session.url", "https://rpt.travel-backend.example/api/v1/"))
        .build()
}
