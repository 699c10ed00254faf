/*
 * The registration reply; data and its token stay null when the reply lacks them, so readers check
 * both.
 */
package com.melrivik.xiangyu.information.bean

/** The feed's answer to a device registration: ret 0 carries the access token, else msg says why. */
class RegistBean {
    var ret: Int = 0
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var access_token: String? = null
    }
}
