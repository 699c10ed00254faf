package com.melrivik.xiangyu.information.config

/** The news feed's keys, as the control config gives them. */
object InfoConfig {
    var appId = ""
    var appKey = ""
}
