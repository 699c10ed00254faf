/*
 * isTest is fixed at false. apiHost reads the system property on each call and returns null when
 * the property is missing or empty.
 */
package com.melrivik.xiangyu.weather.config

/**
 * The server environment. The system property "weather.api.host" (e.g. http://127.0.0.1:8080)
 * points the app's own APIs at another host, such as the stand-in server in stubs/.
 */
object EnvSetting {
    const val API_HOST = "weather.api.host"

    fun isTest(): Boolean = false

    fun apiHost(): String? = System.getProperty(API_HOST)?.takeIf { it.isNotEmpty() }
}
