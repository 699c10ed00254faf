/*
 * Shows hot-city names and marks as selected each one whose code matches the region code of a
 * saved city. Each click calls the clickFunc given to the constructor with the row's position,
 * code and title. The view is then blocked from further clicks for one second, so fast repeat taps
 * can't fire the callback twice.
 */
package yttt.YRyRTRY.TTrYRtRr.TY.TTrYRtRr

import android.content.Context
import android.view.View
import android.widget.TextView
import com.melrivik.xiangyu.R
import com.privovan.shunxin.weather.net.bean.ControlBean
import yttt.TtTTY.yryTTY.rryTrr.BaseRecyclerAdapter
import yttt.TtTTY.yryTTY.rryTrr.BaseViewHolder
import app.weather.common.business.util.WeatherLook

class HotCityAdapter(context: Context?, datas: List<ControlBean.HotCityBean>?, layoutId: Int, val clickFunc: (position: Int, code: String, title: String) -> Unit) :
    BaseRecyclerAdapter<ControlBean.HotCityBean>(context, datas, layoutId) {
    override fun bindItem(holder: BaseViewHolder?, bean: ControlBean.HotCityBean?, position: Int) {
        if (holder == null || bean == null) return
        val tv = holder.findView<TextView>(R.id.name)
        tv.text = bean.title
        // Saved cities with an empty region code never match, so an empty bean code can't mark a
        // row as selected.
        val isSelect = WeatherLook.savedCities().any { it.regioncode.isNotEmpty() && it.regioncode == bean.code }
        tv.isSelected = isSelect
        // 添加防抖点击
        tv.setOnClickListener(HotCityClickListener(tv, 1000L, this@HotCityAdapter, position, bean))
    }

    class HotCityClickListener(
        private val view: View,
        private val delay: Long,
        private val adapter: HotCityAdapter,
        private val position: Int,
        private val bean: ControlBean.HotCityBean
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The view is made unclickable before the callback runs, so taps during the callback
            // and during the delay are ignored.
            v.isClickable = false
            adapter.clickFunc(position, bean.code, bean.title)
            // Re-enabling is posted on the clicked view itself, so it waits delay milliseconds
            // (1000 here).
            v.postDelayed(ClickReenableRunnable(v), delay)
        }

        class ClickReenableRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }
}
