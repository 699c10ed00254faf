package com.melrivik.xiangyu.information.bean

/** One news channel tab. */
class TabBean {
    var code: String = ""
    var title: String = ""
}
