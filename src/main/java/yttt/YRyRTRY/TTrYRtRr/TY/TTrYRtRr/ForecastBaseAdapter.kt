/*
 * bindItem is the subclass hook behind onBindItem; onDataChanged keeps a copy of the items so the
 * temperature bounds cover every day shown.
 */
package yttt.YRyRTRY.TTrYRtRr.TY.TTrYRtRr

import com.melrivik.baselibrary.widget.smartlayout.adapter.SmartViewHolder
import com.melrivik.baselibrary.widget.smartlayout.listener.SmartDataListener
import com.privovan.shunxin.weather.net.bean.WeatherBean
import yttt.YRyRTRY.TTrYRtRr.TY.TtTTY.YtttYYt.DisplayStyle

/**
 * Row binder base of the 15-day list: keeps the days shown, so a row can read its neighbours,
 * and the range of all day and night temperatures, which scales the curves.
 */
abstract class ForecastBaseAdapter : SmartDataListener() {

    var datas: List<Any> = emptyList()
        private set

    var config: DisplayStyle.Style? = null
        private set

    override fun onDataChanged(items: List<Any>) {
        // toList copies, so changes to the caller's list wait for the next onDataChanged.
        datas = items.toList()
    }

    override fun onBindItem(holder: SmartViewHolder, item: Any, posi: Int) = bindItem(holder, item, posi)

    abstract fun bindItem(holder: SmartViewHolder, item: Any, position: Int)

    open fun setNowStyle(holder: SmartViewHolder) {}

    fun setStyle(style: DisplayStyle.Style) {
        config = style
    }

    fun isHighlight(): Boolean = false

    /**
     * Non-forecast items are skipped, and each day adds both tcd and tcn. Days (30, 20) and (25,
     * 18) give max 30 and min 18; no days gives 0 and 0.
     */
    private fun temps() = datas.filterIsInstance<WeatherBean.YbdsBean>().flatMap { listOf(it.tcd, it.tcn) }

    /** The highest temperature of the days shown: the top of the chart. */
    fun dayMaxTemp(): Int = temps().maxOrNull() ?: 0

    /** The lowest temperature of the days shown: the bottom of the chart. */
    fun dayMinTemp(): Int = temps().minOrNull() ?: 0

    /**
     * temps() already mixes tcd and tcn, so the night bounds equal the day bounds.
     */
    fun nightMaxTemp(): Int = dayMaxTemp()

    fun nightMinTemp(): Int = dayMinTemp()
}
