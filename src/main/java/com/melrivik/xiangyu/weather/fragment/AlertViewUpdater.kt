/*
 * Runs as a no-argument callback that reads warnings from the given weather bean, shows the alert
 * view only when there are any, fills it, and then records a tracking event.
 */
package com.melrivik.xiangyu.weather.fragment

import com.melrivik.baselibrary.ext.AppUtils
import com.melrivik.baselibrary.utils.tracker.EventTracker
import com.melrivik.xiangyu.R
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.melrivik.xiangyu.weather.widget.HighAlertView

// 更新恶劣天气预警视图（最多显示 4 条）
internal class AlertViewUpdater(
    private val fragment: WeatherPageFragment,
    private val weatherBean: WeatherBean?
) : () -> Unit {
    override fun invoke() {
        // This needs the fragment's view to exist, and a layout without the warns view ends the
        // update here.
        val warnsView = fragment.view!!.findViewById<HighAlertView>(R.id.warns) ?: return
        val warns = AppUtils.orEmpty((weatherBean ?: WeatherBean()).warns)
        // Seven warnings keep only indices 0 to 3.
        val warnsList = if (warns.size > 4) warns.subList(0, 4) else warns
        fragment.view!!.findViewById<HighAlertView>(R.id.warns)?.let {
            AppUtils.setVisible(it, warnsList.isNotEmpty())
        }
        if (warnsList.isEmpty()) return
        fragment.view!!.findViewById<HighAlertView>(R.id.warns)?.let {
            it.setWarns(warnsList)
        }
        EventTracker.track("", 3, "")
    }
}
