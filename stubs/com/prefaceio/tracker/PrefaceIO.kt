// Stand-in for the PrefaceIO event tracker (vendor SDK, not served): keeps its settings, records nothing.
package com.prefaceio.tracker

import android.content.Context

class PrefaceIO private constructor() {
    /** Hands the app's common parameters to the tracker. */
    interface CommonParams {
        fun getCommonParams(): Map<String, String>
    }

    var commonParams: CommonParams? = null
        private set
    var debugMode = false
        private set

    fun setCommonParams(params: CommonParams) {
        commonParams = params
    }

    fun setDebugMode(debug: Boolean): PrefaceIO {
        debugMode = debug
        return this
    }

    fun init(context: Context, appKey: String, isDebug: Boolean) {}

    companion object {
        private val instance = PrefaceIO()

        @JvmStatic
        fun getInstance() = instance
    }
}
