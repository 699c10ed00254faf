// Stand-in for the ByteDance AppLog start-up settings (not served); the member names are the ones the app calls.
package com.bytedance.applog

import com.bytedance.applog.picker.Picker

class InitConfig(val appId: String, val channel: String) {
    var uriConfig = 0
    var picker: Picker? = null
    var abEnable = true
    var autoStart = false

    fun aa(uriConfig: Int) { this.uriConfig = uriConfig }
    fun a(picker: Picker) { this.picker = picker }
    fun w(enable: Boolean) { abEnable = enable }
    fun v(enable: Boolean) { autoStart = enable }
}
