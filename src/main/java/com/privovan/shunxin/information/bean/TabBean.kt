package com.privovan.shunxin.information.bean

/** A news channel of the channel editor. */
class TabBean {
    @JvmField
    var title: String? = null
}
