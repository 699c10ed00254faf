/*
 * A single list shared across the app; it starts empty, so nothing is recommended before a page is
 * stored.
 */
package com.melrivik.xiangyu.information.common

import com.melrivik.xiangyu.information.bean.InfoBean

/** The news items that the stream got last, which the detail screen recommends. */
object InfoCommonManager {
    @JvmField
    var mList: List<InfoBean.DataBean> = emptyList()
}
