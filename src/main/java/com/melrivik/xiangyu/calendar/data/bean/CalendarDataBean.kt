/*
 * Mutable holder of an item type, nullable cps list and AD, and a position starting at zero.
 */
package com.melrivik.xiangyu.calendar.data.bean

import com.privovan.shunxin.weather.net.bean.ControlBean

class CalendarDataBean(var itemType: Int) {
    var cps: MutableList<ControlBean.CPS>? = null
    var AD: String? = null
    var position = 0
}
