/*
 * Casts a successful response to AllChannelBean, logs it, and has the view model save the channels
 * and then the local channel order.
 */
package com.melrivik.xiangyu.weather.model

import android.util.Log

import com.melrivik.baselibrary.net.callback.ApiCallback
import com.melrivik.xiangyu.information.bean.AllChannelBean

class AllChannelCallback(private val model:AppViewModel) : ApiCallback() {

    override fun onSuccess(data: Any?) {
        val dataBean = data as AllChannelBean?
        super.onSuccess(dataBean)
        Log.w("jdoe", "getInfoAllChannel----->$dataBean")

        model.saveAllChannels(dataBean)
        model.saveLocalChannelOrder()
    }
}
