/*
 * Plain holder of six strings, the two colours among them, each "" until set.
 */
package com.privovan.shunxin.weather.net.bean

/** Texts and colours of a confirm window. */
class WindowHintData {
    var title: String = ""
    var content: String = ""
    var cancel: String = ""
    var cancel_color: String = ""
    var agree: String = ""
    var agree_color: String = ""
}
