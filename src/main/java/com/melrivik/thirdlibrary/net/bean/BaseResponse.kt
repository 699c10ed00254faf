/*
 * Two layers of codes: the outer for the HTTP envelope, data's for the service's result.
 */
package com.melrivik.thirdlibrary.net.bean

/** The newer API layer's answer: the HTTP envelope, whose data is the service's own result (its code and payload). */
class BaseResponse<T> {
    var code: Int = 0
    var msg: String? = null
    var data: com.melrivik.baselibrary.net.bean.BaseResponse<T>? = null
}
