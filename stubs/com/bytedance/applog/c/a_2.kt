// Stand-in for the ByteDance AppLog auto-track hook that its build plugin puts in click and touch handlers (not served): records nothing.
package com.bytedance.applog.c

import android.view.MotionEvent
import android.view.View

object a_2 {
    @JvmStatic
    fun onClick(view: View?) {}

    @JvmStatic
    fun h(event: MotionEvent?) {}
}
