/*
 * TabDragAdapter.onTabsReordered serialises these fields as JSON; JvmField exposes them as plain
 * Java fields.
 */
package com.melrivik.xiangyu.information.bean

/** One news channel tab; position is its index in the full channel list. */
class TabBean {
    @JvmField
    var code: String = ""
    @JvmField
    var title: String = ""
    @JvmField
    var position: Int = 0
}
