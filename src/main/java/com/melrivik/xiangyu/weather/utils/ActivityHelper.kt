package com.melrivik.xiangyu.weather.utils

import android.app.Application
import com.privovan.shunxin.weather.utils.ProcessLifecycleObserver

/**
 * The activity lifecycle callbacks the app registers at start: the foreground tracker, which keeps
 * the ActivityStack in step with the activities alive and sends the user back to MainActivity
 * after 30 minutes in the background.
 */
object ActivityHelper : Application.ActivityLifecycleCallbacks by ProcessLifecycleObserver()
