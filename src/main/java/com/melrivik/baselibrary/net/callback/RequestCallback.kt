/*
 * Default hooks do nothing; onFail forwards unchanged to onError, so a subclass overriding only
 * onError still hears every failure.
 */
package com.melrivik.baselibrary.net.callback

/** The outcome of one request: its data, or the code and message it failed with. */
open class RequestCallback<M> {
    open fun onSuccess(result: M?) {
    }

    open fun onFail(code: Int, msg: String) {
        onError(code, msg)
    }

    /** The failure, under the name the newer callers override. */
    open fun onError(code: Int, msg: String) {
    }
}
