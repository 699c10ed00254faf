// Stand-in for the ad mediation SDK's weak handler (vendor ad SDK, not served): a main-thread Handler that passes messages to a callback it holds weakly.
package com.fenvenex.shadow.base

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

class WeakHandler(callback: HandlerCallback) : Handler(Looper.getMainLooper()) {
    private val callbackRef = WeakReference(callback)

    override fun handleMessage(msg: Message) {
        callbackRef.get()?.handleMessage(msg)
    }

    interface HandlerCallback {
        fun handleMessage(msg: Message)
    }
}
