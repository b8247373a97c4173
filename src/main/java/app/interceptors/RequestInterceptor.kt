package app.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Marks every travel-API request as asking for JSON and sends the platform's user agent, as the
 * user-session client does.
 */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .addHeader("Accept", "application/json")
            .addHeader("User-Agent", System.getProperty("http.agent") ?: "")
            .build()
        return chain.proceed(request)
    }
}
