// Stand-in for the ByteDance AppLog analytics SDK (not served): records nothing.
package com.bytedance.applog

import android.content.Context

object AppLog {
    @JvmStatic
    fun init(context: Context, config: InitConfig) {}
}
