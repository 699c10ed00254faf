package com.melrivik.xiangyu.weather.model

import com.melrivik.baselibrary.ext.AppUtils
import com.melrivik.baselibrary.net.ApiException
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
 * Runs the request, hands its result to the callback and maps failures to error codes.
 */
suspend fun requestWithError(request: suspend () -> Any?, callback: ApiCallback?) {
    // The callback call sits inside the try, so an exception thrown by onSuccess is also reported
    // through onError.
    try {
        withContext(Dispatchers.IO) {
            val data = request.invoke()
            // onSuccess runs in the nested Main context, after the request has finished in
            // IO.
            withContext(Dispatchers.Main) {
                callback?.onSuccess(data)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        AppUtils.log("数据异常：" + e.toString() + "  " + Unit)
        // Network and HTTP failures, ApiException and JSONException all report 500; a cancelled
        // caller gets no callback and the cancellation goes on; any other exception reports -1.
        when (e) {
            is UnknownHostException, is ConnectException,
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
            else ->{
                callback?.onError(-1)
            }
        }
    }
}
