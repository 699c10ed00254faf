// Stand-in for the PrefaceIO click hook that its build plugin puts in click handlers (vendor SDK, not served): records nothing.
package com.prefaceio.tracker

import android.view.View

object TrackMethodHook {
    @JvmStatic
    fun onClick(view: View?) {}
}
