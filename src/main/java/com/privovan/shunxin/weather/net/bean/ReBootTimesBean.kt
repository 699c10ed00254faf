/*
 * Both fields start at zero until a count is stored.
 */
package com.privovan.shunxin.weather.net.bean

/** How often the app was opened on the day of recordTime. */
class ReBootTimesBean {
    var recordTime: Long = 0L
    var times: Int = 0
}
