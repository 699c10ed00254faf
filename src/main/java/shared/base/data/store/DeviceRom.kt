/*
 * Lowercases Build.MANUFACTURER, reading null as empty, and compares it with fixed maker names;
 * since the names differ, a device passes at most one check.
 */
package shared.base.data.store

import android.os.Build

/**
 * The phone makers' ROMs whose notification shade treats the weather notification's custom view
 * apart: some draw it inside the system's decoration (so it fills the width), some hide or cut
 * its 15-day button. The device's maker decides.
 */
object DeviceRom {
    private val maker get() = Build.MANUFACTURER.orEmpty().lowercase()

    fun isDecoratedRom() = maker == "xiaomi"

    fun isAltDecoratedRom() = maker == "huawei" || maker == "honor"

    fun isFifLimitedRom() = maker == "oppo"

    fun isFifHiddenRom() = maker == "vivo"
}
