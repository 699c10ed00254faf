/*
 * Computed again on each read, so it follows InfoConfig.appId as that changes.
 */
package com.melrivik.xiangyu.information.config

/** The news feed is on once the control config has given its keys. */
object InformationConfig {
    val isEnabled: Boolean
        get() = InfoConfig.appId.isNotEmpty()
}
