/*
 * A process-wide flag makes later calls return at once, so TinkerInstaller.install runs at most
 * once per process. The flag is set only after install returns.
 */
package com.melrivik.xiangyu.weather.app

import android.content.Context
import com.tencent.tinker.entry.ApplicationLike
import com.tencent.tinker.lib.tinker.TinkerInstaller

/**
 * Installs Tinker once per process, so patches received later can be applied on the next start.
 */
object TinkerManager {
    private var installed = false

    fun install(appLike: ApplicationLike, context: Context) {
        if (installed) return
        TinkerInstaller.install(appLike)
        installed = true
    }
}
