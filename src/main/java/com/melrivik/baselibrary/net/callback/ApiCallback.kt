package com.melrivik.baselibrary.net.callback

/** The outcome of one request whose data the receiver casts: 500 is a network failure, -1 any other. */
open class ApiCallback {
    open fun onSuccess(data: Any?) {
    }

    @JvmOverloads
    open fun onError(code: Int, msg: String? = null) {
    }
}
