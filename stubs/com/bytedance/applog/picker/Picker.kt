// Stand-in for the ByteDance AppLog circle-select picker (not served): shows nothing.
package com.bytedance.applog.picker

import android.app.Application
import com.bytedance.applog.InitConfig

class Picker(application: Application, config: InitConfig)
