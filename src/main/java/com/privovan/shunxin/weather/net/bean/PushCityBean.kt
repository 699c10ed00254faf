/*
 * dayTime and nightTime stay null until set, while code and city default to empty.
 */
package com.privovan.shunxin.weather.net.bean

/** The city the daily weather push is for, and its push times. */
class PushCityBean {
    var code: String = ""
    var city: String = ""
    var isLocation: Boolean = false
    var isChoose: Boolean = false
    var dayTime: String? = null
    var nightTime: String? = null
}
