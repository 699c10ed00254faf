/*
 * Runs a suspending request on the IO dispatcher and reports its BaseResponse through onSuccess or
 * onError on the Main dispatcher. Thrown exceptions are turned into error codes instead of
 * propagating.
 */
package com.melrivik.xiangyu.weather.model

import com.melrivik.baselibrary.common.AppUtils
import com.melrivik.baselibrary.net.ApiException
import com.melrivik.baselibrary.net.bean.BaseResponse
import com.melrivik.baselibrary.net.callback.ApiCallback

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONException

import retrofit2.HttpException

/**
 * Runs the request, then reports ret/code errors or the response's inner data to the callback.
 */
suspend fun requestApi(request: suspend () -> BaseResponse, callback: ApiCallback?) {
    try {
        withContext(Dispatchers.IO) {
            val response: BaseResponse = request.invoke()
            withContext(Dispatchers.Main) {
                // Success needs two checks: ret must be 200, then the inner code must be 0. For
                // example, ret 200 with code 3 reports onError(3, inner msg).
                if (response.ret != 200) {
                    callback?.onError(response.ret, response.msg)
                } else {
                    // A null data falls back to a fresh default DataBean at each use, so that
                    // bean's default code and msg decide the outcome.
                    if ((response.data ?: BaseResponse.DataBean()).code == 0) {
                        callback?.onSuccess((response.data ?: BaseResponse.DataBean()).data)
                    } else {
                        callback?.onError(
                            (response.data ?: BaseResponse.DataBean()).code,
                            (response.data ?: BaseResponse.DataBean()).msg
                        )
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        AppUtils.log("数据异常：" + e.toString() + "  " + Unit)
        // Network, IO and HTTP failures and JSONException report 500, and ApiException reports 500
        // with its message. Cancellation is rethrown so the coroutine stops, and anything else
        // reports -1. Exceptions thrown by the callbacks on Main land here too.
        when (e) {
            is UnknownHostException,
            is ConnectException,
            is SocketTimeoutException,
            is IOException,
            is HttpException -> {
                callback?.onError(500)
            }
            is ApiException -> {
                AppUtils.log("自定义异常：" + e.errorCode + "  " + e.errorMsg)
                callback?.onError(500, e.errorMsg)
            }
            is JSONException -> {
                callback?.onError(500)
            }
            is CancellationException -> throw e
            else -> {
                callback?.onError(-1)
            }
        }
    }
}
