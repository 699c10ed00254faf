/*
 * ApiClient exposes one shared FeedApi, with @JvmField making it a plain static field for Java
 * callers. Each FeedApi method launches a coroutine on a main-thread scope and hands the suspend
 * Retrofit call to requestWithError together with the callback. service() builds a Retrofit
 * service for the host the app model currently maps to "jrtt" and caches it by host, so a changed
 * domain gets a fresh service on the next call. All services share one OkHttp client.
 */
package com.melrivik.network.api.client

import com.melrivik.baselibrary.net.callback.ApiCallback
import com.melrivik.xiangyu.information.bean.InfoBean
import com.melrivik.xiangyu.information.bean.RegistBean
import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.model.requestWithError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.concurrent.TimeUnit

/** The news feed's client, on the feed host ("jrtt") of AppViewModel's domain map. */
object ApiClient {
    @JvmField
    val api = FeedApi()
}

/** Device registration (an access token) and a channel's next news; answers reach the callback on the main thread. */
class FeedApi {
    /**
     * register posts form fields and answers a RegistBean; request sends query parameters and
     * answers an InfoBean, with Gson turning the JSON into both.
     */
    private interface Service {
        @FormUrlEncoded
        @POST("feed/register")
        suspend fun register(
            @Field("timestamp") timestamp: String, @Field("signature") signature: String, @Field("nonce") nonce: String,
            @Field("app_id") appId: String, @Field("uuid") uuid: String, @Field("extend") extend: String
        ): RegistBean

        @GET("feed/stream")
        suspend fun request(
            @Query("timestamp") timestamp: String, @Query("signature") signature: String, @Query("nonce") nonce: String,
            @Query("app_id") appId: String, @Query("device_id") deviceId: String, @Query("extend") extend: String,
            @Query("access_token") accessToken: String, @Query("dm") dm: String, @Query("dpi") dpi: String,
            @Query("sv") sv: String, @Query("os") os: String, @Query("app_version") appVersion: String,
            @Query("resolution") resolution: String, @Query("category") category: String,
            @Query("location") location: String, @Query("ac") networkType: String
        ): InfoBean
    }

    /**
     * SupervisorJob keeps one failed request from cancelling the others running on this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Built on first use and shared by every host's Retrofit, with 10-second connect and read
     * timeouts.
     */
    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
    }
    /**
     * Keyed by host; an entry built for an earlier host stays in the map after the domain changes.
     */
    private val services = HashMap<String, Service>()

    /**
     * Synchronized so two callers asking for a new host at the same time build and cache only one
     * service.
     */
    @Synchronized
    private fun service(): Service {
        val host = WeatherApp.appModel.getDomain("jrtt").orEmpty()
        return services.getOrPut(host) {
            Retrofit.Builder().baseUrl("$host/").client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(Service::class.java)
        }
    }

    /**
     * Returns at once; the result or failure reaches callback later.
     */
    fun register(timestamp: String, signature: String, nonce: String, appId: String, uuid: String, extend: String, callback: ApiCallback) {
        scope.launch { requestWithError({ service().register(timestamp, signature, nonce, appId, uuid, extend) }, callback) }
    }

    fun request(
        timestamp: String, signature: String, nonce: String, appId: String, deviceId: String, extend: String,
        accessToken: String, dm: String, dpi: String, sv: String, os: String, appVersion: String, resolution: String,
        category: String, location: String, networkType: String, callback: ApiCallback
    ) {
        scope.launch {
            requestWithError({
                service().request(timestamp, signature, nonce, appId, deviceId, extend, accessToken, dm, dpi, sv, os,
                    appVersion, resolution, category, location, networkType)
            }, callback)
        }
    }
}
