/*
 * Holds the day and night push times as text, empty until set.
 */
package com.privovan.shunxin.weather.net.bean

class LastPushTimeBean {
    var dayTime: String = ""
    var nightTime: String = ""
}
