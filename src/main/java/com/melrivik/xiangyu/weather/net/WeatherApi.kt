/*
 * Each public call picks a domain name: "native" for weather, map, air, news, location and logs,
 * and "control" for the control config and strategy. It asks AppViewModel's getDomain for that
 * domain's host and runs the suspending Retrofit call on a Service built for that host. Services
 * are cached per host, and all of them share one OkHttp client with 10-second connect and read
 * timeouts.
 */
package com.melrivik.xiangyu.weather.net

import com.melrivik.baselibrary.net.bean.BaseResponse
import com.melrivik.xiangyu.information.bean.AllChannelBean
import com.melrivik.xiangyu.information.bean.LocationBean
import com.melrivik.xiangyu.weather.app.WeatherApp
import com.privovan.shunxin.weather.net.bean.AirBean
import com.privovan.shunxin.weather.net.bean.AirRankBean
import com.google.gson.JsonObject
import com.privovan.shunxin.weather.net.bean.ControlBean
import com.privovan.shunxin.weather.net.bean.TyphoonBean
import com.privovan.shunxin.weather.net.bean.MapCityWeatherBean
import com.privovan.shunxin.weather.net.bean.WeatherRainBean
import com.privovan.shunxin.weather.net.bean.FortyWeatherBean
import com.privovan.shunxin.weather.net.bean.WeatherBean
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.concurrent.TimeUnit

/** The app's weather, air, control, news-channel and log APIs, on the hosts of AppViewModel's domain map. */
object WeatherApi {
    /**
     * Paths are relative, so Retrofit appends them to the base URL after its trailing slash; a
     * leading slash would drop any path the host carries.
     */
    private interface Service {
        @GET("weather")
        suspend fun weather(@Query("regioncode") regioncode: String): BaseResponse<WeatherBean>

        /**
         * The two POSTs send form fields, not a JSON body.
         */
        @FormUrlEncoded
        @POST("location/report")
        suspend fun reportLocation(@Field("regioncode") regioncode: String, @Field("cid") cid: String): BaseResponse<Any>

        /**
         * The control answer is a bare ControlBean, not wrapped in BaseResponse, as are the
         * channel list and location city below.
         */
        @GET("control")
        suspend fun control(): ControlBean

        /**
         * This call uses the thirdlibrary BaseResponse type, unlike the others.
         */
        @GET("strategy")
        suspend fun fetchStrategy(): com.melrivik.thirdlibrary.net.bean.BaseResponse<JsonObject>

        @FormUrlEncoded
        @POST("log/upload")
        suspend fun uploadLog(@Field("type") type: String, @Field("log") log: String): BaseResponse<Any>

        @GET("weather/forty")
        suspend fun forty(@Query("regioncode") regioncode: String): BaseResponse<FortyWeatherBean>

        @GET("map/rain")
        suspend fun rain(@Query("lng") lng: String, @Query("lat") lat: String, @Query("regionname") regionname: String): BaseResponse<WeatherRainBean>

        @GET("map/images")
        suspend fun mapImages(@Query("lng") lng: String, @Query("lat") lat: String, @Query("level") level: String): BaseResponse<JsonObject>

        @GET("map/weather")
        suspend fun mapCityWeather(@Query("lng") lng: String, @Query("lat") lat: String): BaseResponse<MapCityWeatherBean>

        @GET("map/air")
        suspend fun airMap(@Query("lng") lng: String, @Query("lat") lat: String): BaseResponse<JsonObject>

        @GET("typhoon")
        suspend fun typhoon(): BaseResponse<TyphoonBean>

        @GET("air")
        suspend fun air(@Query("regioncode") regioncode: String): BaseResponse<AirBean>

        @GET("air/rank")
        suspend fun airRank(): BaseResponse<AirRankBean>

        @GET("news/channels")
        suspend fun allChannel(): AllChannelBean

        @GET("location/city")
        suspend fun locationCity(): LocationBean
    }

    /**
     * Built on first use and shared by every per-host service.
     */
    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
    }
    /**
     * Keyed by host string and never cleared, so each distinct host keeps its service for the life
     * of the process.
     */
    private val services = HashMap<String, Service>()

    /**
     * The lock keeps two callers from both building a service for the same host.
     */
    @Synchronized
    private fun service(domain: String): Service {
        // appModel must be set before this runs. A null host becomes empty, giving base URL "/",
        // which Retrofit refuses with IllegalArgumentException.
        val host = WeatherApp.appModel.getDomain(domain).orEmpty()
        return services.getOrPut(host) {
            Retrofit.Builder().baseUrl("$host/").client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(Service::class.java)
        }
    }

    /**
     * Like every call below, the host is looked up on each call, so a changed domain map takes
     * effect on the next request.
     */
    suspend fun weather(regioncode: String) = service("native").weather(regioncode)

    suspend fun reportLocation(regioncode: String, cid: String) = service("native").reportLocation(regioncode, cid)

    suspend fun control() = service("control").control()

    /** The update strategy's switch state, from the control host. */
    suspend fun fetchStrategy() = service("control").fetchStrategy()

    suspend fun uploadLog(type: String, log: String) = service("native").uploadLog(type, log)

    suspend fun forty(regioncode: String) = service("native").forty(regioncode)

    suspend fun getRain(lng: String, lat: String, regionname: String) = service("native").rain(lng, lat, regionname)

    suspend fun getMapImages(lng: String, lat: String, level: String) = service("native").mapImages(lng, lat, level)

    suspend fun getMapCityWeather(lng: String, lat: String) = service("native").mapCityWeather(lng, lat)

    suspend fun getAirMap(lng: String, lat: String) = service("native").airMap(lng, lat)

    suspend fun typhoon() = service("native").typhoon()

    suspend fun air(regioncode: String) = service("native").air(regioncode)

    suspend fun airRank() = service("native").airRank()

    suspend fun allChannel() = service("native").allChannel()

    suspend fun locationCity() = service("native").locationCity()
}
