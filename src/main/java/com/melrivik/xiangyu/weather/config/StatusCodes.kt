/*
 * Several names share one value, so the page cannot tell them apart: TIME_ERROR equals EXPIRED
 * (4), NET_ERROR and NO_NETWORK equal SERVER_ERROR (5), and REQUEST_ERROR equals ERROR (6).
 */
package com.melrivik.xiangyu.weather.config

/** The states of a weather refresh that AppViewModel.weatherStatusData carries to the page. */
object StatusCodes {
    object StatusCode {
        const val HIDE = 1
        const val LOADING = 2
        const val SUCCESS = 3
        /** The server's weather time is more than an hour from the device's clock. */
        const val EXPIRED = 4
        const val TIME_ERROR = EXPIRED
        /** The server answered code 500. */
        const val SERVER_ERROR = 5
        const val NET_ERROR = SERVER_ERROR
        const val NO_NETWORK = SERVER_ERROR
        /** Any other failed answer, or no answer at all. */
        const val ERROR = 6
        const val REQUEST_ERROR = ERROR
        /** The page has no region code to ask for. */
        const val NO_REGION = 7
        /**
         * Codes 8 to 13 have no aliases; a new code needs a value above 13 to stay distinct from
         * the rest.
         */
        const val REFRESH = 8
        const val REFRESH_FAILED = 9
        const val LOCATING = 10
        const val LOCATION_ERROR = 11
        const val LOCATION_FAILED = 12
        const val OPEN_SETTINGS = 13
    }
}
