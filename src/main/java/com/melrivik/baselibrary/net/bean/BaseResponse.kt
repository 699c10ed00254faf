/*
 * Holds one API answer as Gson-style fields; all three start empty.
 */
package com.melrivik.baselibrary.net.bean

/** An API answer: code 200 is success, msg tells why not, data is the payload. */
class BaseResponse<M> {
    var code: Int = 0
    var msg: String? = null
    var data: M? = null
}
