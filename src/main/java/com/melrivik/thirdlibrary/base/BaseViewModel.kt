/*
 * Requests run on viewModelScope, so they stop when the model is cleared. The callback is called
 * on that scope's thread, with exactly one of onSuccess or onError.
 */
package com.melrivik.thirdlibrary.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.utils.ext.net.callback.HttpCallback
import com.melrivik.baselibrary.net.bean.BaseResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Base of the ViewBinding screens' view models.
 */
open class BaseViewModel : ViewModel() {
    /** Runs [block] on this model's scope: code 200 hands its data on, another code or a failure (as 500) its message. */
    fun <T> launch(block: suspend () -> BaseResponse<T>, callback: HttpCallback<T>) {
        viewModelScope.launch {
            // runCatching also catches cancellation, hence the rethrow below.
            val answer = runCatching { block() }
            // A model cleared meanwhile gets no callback: the cancellation goes on.
            answer.exceptionOrNull()?.let { if (it is CancellationException) throw it }
            val response = answer.getOrNull()
            when {
                // Null here means block threw: the message is the exception's, or empty when it
                // has none.
                response == null -> callback.onError(500, answer.exceptionOrNull()?.message.orEmpty())
                response.code == 200 -> callback.onSuccess(response.data)
                else -> callback.onError(response.code, response.msg.orEmpty())
            }
        }
    }

    /**
     * Alias of launch with the same behaviour.
     */
    fun <T> request(block: suspend () -> BaseResponse<T>, callback: HttpCallback<T>) = launch(block, callback)
}
