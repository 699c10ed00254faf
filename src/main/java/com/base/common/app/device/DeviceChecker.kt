/*
 * Reads Build.MODEL on each call; null or empty counts as unsupported.
 */
package com.base.common.app.device

import android.os.Build

/** Whether this device reports the app's resume event: one that names its model. */
class DeviceChecker {
    fun isSupported(): Boolean = !Build.MODEL.isNullOrEmpty()
}
