/*
 * Records the app id and name that init receives so later code can read them; only init can change
 * them, and each call replaces both.
 */
package com.melrivik.xiangyu.weather.ad.csj

import android.app.Application

/** Holds the CSJ ad platform's ids for the mediation; the platform itself is absent here. */
object CSJAdManagerHolder {
    var appId = ""
        private set
    var appName = ""
        private set

    fun init(app: Application?, appId: String, appName: String) {
        this.appId = appId
        this.appName = appName
    }
}
