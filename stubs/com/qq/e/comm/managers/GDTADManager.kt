// Stand-in for the GDT ad SDK's manager (ad SDK, not served): no ad network to start.
package com.qq.e.comm.managers

import android.content.Context

class GDTADManager private constructor() {
    fun initWith(context: Context?, appId: String): Boolean = false

    companion object {
        private val instance = GDTADManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
