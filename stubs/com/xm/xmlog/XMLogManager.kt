// Stand-in for the XM log SDK (vendor SDK, not served): sends no logs.
package com.xm.xmlog

import android.content.Context

class XMLogManager private constructor() {
    fun init(context: Context) {}

    companion object {
        private val instance = XMLogManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
