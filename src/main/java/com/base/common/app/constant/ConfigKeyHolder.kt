package com.base.common.app.constant

import com.melrivik.xiangyu.weather.config.AppSettings
import com.melrivik.xiangyu.weather.ext.REBOOT_TIMES_KEY

/** The pref keys the foreground tracker reads and writes, shared with the pages that read the same values. */
object ConfigKeyHolder {
    fun auditModeKey() = "audit_mode"
    fun rebootTimesKey() = REBOOT_TIMES_KEY
    fun showTimeKey() = "ad_show_time"
    fun mainPopTimeKey() = "main_pop_time"
    fun adPopKey() = AppSettings.AD_POP
    fun resumeFlagKey() = "resume_flag"

    /** Set by the remote config: the update strategy may ask its server. */
    fun strategySwitch() = "strategy_switch"

    /** The ad popup's counters, as the newer popup reaches them. */
    val keys get() = this
    fun popKey() = adPopKey()

    /** The floating ad's last show (in seconds) and today's show count. */
    val auditKeys get() = this
    fun lastShowTimeKey() = "float_ad_show_time"
    fun showCountKey() = "float_ad_show_count"
}
