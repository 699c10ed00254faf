/*
 * Moves an activity to the end of ActivityManageTools' list; removing it first keeps it from
 * appearing twice.
 */
package com.melrivik.baselibrary.utils

import android.app.Activity
import com.melrivik.thirdlibrary.utils.ActivityManageTools

object ActivityUtil {
    /** An activity brought back by a new intent is the top one again. */
    fun handleNewIntent(activity: Activity) {
        ActivityManageTools.activities.remove(activity)
        ActivityManageTools.activities.add(activity)
    }
}
