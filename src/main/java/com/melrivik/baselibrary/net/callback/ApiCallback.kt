/*
 * Default hooks do nothing; onError forwards to onFailure with a null message turned empty, so
 * overriding either one receives failures.
 */
package com.melrivik.baselibrary.net.callback

/** The outcome of one request whose data the receiver casts: 500 is a network failure, -1 any other. */
open class ApiCallback {
    open fun onSuccess(data: Any?) {
    }

    /** A failure; receivers that hear it as onFailure get it there. */
    @JvmOverloads
    open fun onError(code: Int, msg: String? = null) {
        onFailure(code, msg.orEmpty())
    }

    open fun onFailure(code: Int, msg: String) {
    }
}
