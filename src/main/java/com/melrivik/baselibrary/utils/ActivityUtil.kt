package com.melrivik.baselibrary.utils

import android.app.Activity
import com.melrivik.thirdlibrary.utils.ActivityManageTools as ActivityStack

object ActivityUtil {
    /** An activity brought back by a new intent is the top one again. */
    fun handleNewIntent(activity: Activity) {
        ActivityStack.activities.remove(activity)
        ActivityStack.activities.add(activity)
    }
}
