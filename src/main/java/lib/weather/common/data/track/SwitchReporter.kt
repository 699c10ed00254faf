/*
 * Sends strategy_switch_time with UpdateStrategyManager's switch time, turned into a string, as
 * the event value.
 */
package lib.weather.common.data.track

import com.melrivik.xiangyu.weather.ext.EventTracker
import com.privovan.shunxin.weather.utils.UpdateStrategyManager

/** Reports the moment the update strategy's switch turns on. */
object SwitchReporter {
    fun report() = EventTracker.trackEvent("strategy_switch_time", 3, UpdateStrategyManager.getSwitchTime().toString())
}
