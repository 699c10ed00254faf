// Stand-in for the ad mediation SDK's global registry (vendor ad SDK, not served).
package com.fenvenex.shadow.mediation

object c_2 {
    private var setting: b_2.Setting? = null

    @JvmStatic
    fun a(setting: b_2.Setting) {
        this.setting = setting
    }

    @JvmStatic
    fun zy(): b_2.Setting? = setting
}
