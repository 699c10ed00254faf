/*
 * Fetches a one-time switch time from the server when the risk switch is on and persists it in
 * KvStore. requestStrategy guards against repeat calls. StrategyCallback sets switchTime to now,
 * or to a random delay of 15 to 29 days ahead. The requesting flag blocks overlapping requests
 * until a reply or a failure arrives.
 */
package app.weather.common.business.util

import app.base.kit.net.callback.BaseCallback
import app.base.kit.reportEvent
import app.kit.utils.KvStore
import app.feature.main.common.config.AdSlotIds
import app.feature.main.common.config.RiskSettings
import app.weather.common.business.tracker.AdActivityChecker
import com.google.gson.JsonObject
import com.melrivik.thirdlibrary.net.bean.BaseResponse
import com.privovan.shunxin.weather.app.App
import java.util.Random

object RequestStrategy {
    private const val RANDOM_KEY = "SP_REQUEST_STRATEGY_RANDOM"
    const val SWITCH_TIME_KEY: String = "SP_REQUEST_STRATEGY_SWITCH_TIME"
    private const val SWITCH_REPORT_KEY = "SP_REQUEST_STRATEGY_SWITCH_REPORT"
    const val LOG_TAG: String = "UPDATESTRATEGY"
    /**
     * -1 means no switch time has been fetched yet. The value is loaded from storage once, when
     * the object is first initialised.
     */
    var switchTime: Long = KvStore.getLong(SWITCH_TIME_KEY, -1)

    var requesting = false

    private fun reportDays(day: Int) {
        AdActivityChecker.sendEvent(AdSlotIds.TrackEvent.dayEvent(), value = day.toString())
    }

    // 随机 15 ~ 29 天, 然后转换成ms
    private fun generateRandomDelay(): Long {
        // nextInt(15) gives 0 to 14, so day is 15 to 29. For example, 20 days gives 20 ×
        // 86,400,000 = 1,728,000,000 ms.
        val day = Random().nextInt(15) + 15
        KvStore.put(RANDOM_KEY, day)
        reportDays(day)
        reportEvent("randomTime:${day} 天", LOG_TAG)
        //天转换成ms
        return day * 24 * 60 * 60 * 1000L
    }

    /**
     * Returns without sending a request when the risk switch is off, when a switch time is already
     * set, or when a request is already in flight.
     */
    fun requestStrategy() {
        val riskSwitchOpen = KvStore.getBoolean(RiskSettings.riskSwitchKey, false)
        if (!riskSwitchOpen) {
            return
        }
        if (switchTime != -1L) {
            return
        }
        if (requesting) {
            return
        }
        requesting = true

        App.viewModel.request({
            AdActivityChecker.currentActivity().send()
        }, StrategyCallback())
    }

    class StrategyCallback : BaseCallback<BaseResponse<JsonObject>>() {
        override fun onSuccess(result: BaseResponse<JsonObject>?) {
            super.onSuccess(result)
            if (result != null && result.data?.code == 0) {
                val status = result.data?.data?.get("status").toString()
                // A status of 0 schedules the switch a random number of days ahead. Any other
                // status, including a missing one (which reads as "null"), sets the switch to the
                // current time.
                switchTime = if (("0" == status.trim())) {
                    generateRandomDelay() + System.currentTimeMillis()
                } else {
                    System.currentTimeMillis()
                }
                // Persisting the value lets later launches skip the request, because any value
                // other than -1 makes requestStrategy return early.
                KvStore.put(SWITCH_TIME_KEY, switchTime)
            }
            requesting = false
        }

        override fun onFailure(code: Int, msg: String) {
            super.onFailure(code, msg)
            // Clearing the flag on failure as well lets a later call retry, since no switch time
            // was stored.
            requesting = false
        }
    }
}
