package com.melrivik.xiangyu.weather.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.melrivik.thirdlibrary.utils.ActivityManageTools as ActivityStack

/**
 * Keeps [ActivityStack] in step with the activities alive in the process.
 */
object ActivityHelper : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityStack.activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityStack.activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
