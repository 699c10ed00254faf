/*
 * Checks permissions with ContextCompat and never waits for an answer. An empty array passes the
 * all-granted check, so granted runs at once.
 */
package com.melrivik.baselibrary.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.melrivik.thirdlibrary.utils.ActivityManageTools

object PermissionUtils {
    /**
     * Runs [granted] when every permission is granted. Otherwise runs [denied], or without one asks
     * the system from the top activity.
     */
    fun request(context: Context, permissions: Array<String>, denied: (() -> Unit)? = null, granted: () -> Unit) {
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            granted()
        } else if (denied != null) {
            denied()
        } else {
            // Request code 1; the answer goes to the top activity's onRequestPermissionsResult,
            // and granted is not run afterwards by this code. With no top activity nothing
            // happens.
            ActivityManageTools.getTopActivity()?.let { ActivityCompat.requestPermissions(it, permissions, 1) }
        }
    }
}
