/*
 * Both callbacks do nothing by default, so subclasses override only what they need.
 */
package base.utils.ext.net.callback

/** The answer of a request that BaseViewModel.launch runs: its data, or its code and message. */
open class HttpCallback<T> {
    open fun onSuccess(result: T?) {}

    open fun onError(code: Int, msg: String) {}
}
