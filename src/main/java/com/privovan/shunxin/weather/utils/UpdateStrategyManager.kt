/*
 * Decides when a strategy switch turns on, once per install. requestStrategy runs only while the
 * remote flag is on and no switch time exists. It sends one request at a time, and
 * StrategyCallback then sets switchTime to now or to a random 15–29 days ahead and saves it.
 * switchTime is read from KvStore when the object loads, and -1 means not fetched yet.
 * isStrategyEnabled only compares the clock with that time. requesting blocks overlapping requests
 * and is cleared on both success and error.
 */
package com.privovan.shunxin.weather.utils

import com.google.gson.JsonObject
import com.melrivik.baselibrary.ext.logi
import com.melrivik.thirdlibrary.net.bean.BaseResponse
import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.ext.report
import com.privovan.shunxin.weather.ext.strategyApi
import lib.weather.common.data.track.SwitchReporter
import com.base.common.app.constant.ConfigKeyHolder
import lib.weather.common.data.config.ReporterHolder
import com.melrivik.baselibrary.net.callback.RequestCallback
import app.kit.utils.KvStore

object UpdateStrategyManager {

    private const val switchReportKey = "SP_REQUEST_STRATEGY_SWITCH_REPORT"//上报天数

    private const val randomKey = "SP_REQUEST_STRATEGY_RANDOM"

    const val switchTimeKey = "SP_REQUEST_STRATEGY_SWITCH_TIME"

    const val logTag = "UPDATESTRATEGY"

    private var requesting = false

    private var switchTime = KvStore.getLong(switchTimeKey, -1L)

    private fun reportDays(randomValue: Int) {
        //日志上报
        report(ReporterHolder.Reporters.dayReporter(), params = randomValue.toString())
    }

    /**
     * 生产一个15-29天的随机时间 毫秒
     */
    private fun generateRandomInterval(): Long {
        val random = java.util.Random()
        // nextInt(15) gives 0–14, so the result is 15–29 days; the value is saved under randomKey
        // for reportRandomDays.
        val randomTime = random.nextInt(15) + 15//15 - 29 天的随机值
        KvStore.put(randomKey, randomTime)
        reportDays(randomTime)
        logi("randomTime:$randomTime 天", logTag)
        // The Int product stays small (29*86400 = 2,505,600) until it is multiplied by 1000L,
        // which makes the result Long: 2,505,600,000 ms is above Int's maximum.
        return randomTime * 24 * 60 * 60 * 1000L
    }

    /**
     * 开关策略是否开启 ture打开
     */
    fun isStrategyEnabled(): Boolean {
        // -1 means no time was fetched, so the strategy stays off until a fetch succeeds, and the
        // check is strictly after the stored moment.
        return if (System.currentTimeMillis() > switchTime && switchTime != -1L) {
            logi("开关策略:满足条件，开启", logTag)
            true
        } else {
            logi("开关策略:不满足条件，关闭", logTag)
            false
        }
    }

    fun getSwitchTime(): Long {
        return switchTime
    }

    fun setSwitchTime(value: Long) {
        switchTime = value
    }

    fun isRequesting(): Boolean {
        return requesting
    }

    fun setRequesting(value: Boolean) {
        requesting = value
    }

    fun reportRandomDays(){
        // A one-time flag, so the switch report is sent at most once per install.
        var reported = KvStore.getBoolean(switchReportKey, false)
        if (reported) return
        var saveDays = KvStore.getInt(randomKey)
        // Only a stored interval (15 to 29 days) is reported.
        if (saveDays<15) return
        //上报一次后标志位置true
        KvStore.put(switchReportKey,true)
        report(ReporterHolder.Reporters.switchReporter(), params = saveDays.toString())
    }

     fun requestStrategy() {
         // With the remote switch off, nothing is fetched and switchTime stays -1.
         if (!KvStore.getBoolean(ConfigKeyHolder.strategySwitch(), false)) {
             return
         }
         if (switchTime != -1L) {//已经获取到配置,无需再次获取
             return
         }
         if (requesting) {//请求中
             return
         }
         // This is set before the request starts, so a second call made while it is in flight
         // returns at the check above.
         requesting = true
         WeatherApp.requestManager().request({ strategyApi().fetchStrategy() }, StrategyCallback())
    }

    class StrategyCallback : RequestCallback<BaseResponse<JsonObject>>() {

        override fun onError(code: Int, msg: String) {
            super.onError(code, msg)
            requesting = false
        }

        override fun onSuccess(data: BaseResponse<JsonObject>?) {
            super.onSuccess(data)
            if (data != null && data.data?.code == 0) {
                val status = data.data?.data?.get("status")
                val statusText = status.toString()
                // The status's JSON text, trimmed, is compared with "0"; a missing status becomes
                // "null" and takes the else branch, which turns the strategy on at once.
                switchTime = if ("0" == statusText.trim()) {
                    generateRandomInterval() + System.currentTimeMillis()
                } else {
                    System.currentTimeMillis()
                }
                // This is saved so that the next launch loads it at object init and
                // requestStrategy will not fetch again.
                KvStore.put(switchTimeKey, switchTime)
                SwitchReporter.report()//上报
            }
            // This is cleared even when the code isn't 0, so a later call may retry, because
            // switchTime is still -1.
            requesting = false
        }
    }

}
