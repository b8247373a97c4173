package com.zennoto.rentalcars.user_session.network

/* `retrofitService` (getter) resolves the Retrofit service
 * on first access via a lazy. */
object UserSessionRetroApi {
    val retrofitService: UserSessionApiService by lazy {
        getClient().create(UserSessionApiService::class.java)
    }
}
