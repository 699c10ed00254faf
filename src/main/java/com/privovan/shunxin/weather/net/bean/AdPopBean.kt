/*
 * A mutable holder whose fields stay empty or zero until set.
 */
package com.privovan.shunxin.weather.net.bean

/** The ad popup: its countdown from the config, and the shows recorded today. */
class AdPopBean {
    var count_down: String = ""
    var showMainPopTimes: Int = 0
    var showMainPopShowTime: Long = 0L
}
