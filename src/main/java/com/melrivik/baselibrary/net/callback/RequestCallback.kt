package com.melrivik.baselibrary.net.callback

/** The outcome of one request: its data, or the code and message it failed with. */
open class RequestCallback<M> {
    open fun onSuccess(result: M?) {
    }

    open fun onFail(code: Int, msg: String) {
    }
}
