package com.privovan.shunxin.weather.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.weather.common.business.util.DateUtils
import com.melrivik.baselibrary.ext.safeList
import com.melrivik.baselibrary.widget.smartlayout.adapter.SmartViewHolder
import com.melrivik.baselibrary.widget.smartlayout.listener.SmartDataListener
import com.melrivik.baselibrary.widget.smartlayout.recycleview.SmartRecycleView
import com.melrivik.thirdlibrary.widget.TitleBar
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.ext.appViewModel
import com.privovan.shunxin.weather.net.bean.WeatherBean

/**
 * The 15 days of the city shown: a strip of dates over one page per day of its predictions (the
 * first is yesterday), opened at the "position" extra. A date tapped or a page swiped selects that
 * day.
 */
abstract class FifWeatherActivity : AppCompatActivity() {
    class Binding(root: View) {
        val title: TitleBar = root.findViewById(R.id.title)
        val dates: SmartRecycleView = root.findViewById(R.id.dates)
        val vp: ViewPager = root.findViewById(R.id.vp)
    }

    lateinit var binding: Binding
    var currentPosition = 0
    private var days = listOf<WeatherBean.PredictionBean>()

    abstract fun createFragment(position: Int): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fif_weather)
        binding = Binding(findViewById(android.R.id.content))
        days = appViewModel().currentWeather.value?.weather?.prediction.safeList()
        currentPosition = intent.getIntExtra("position", 0).coerceIn(0, maxOf(days.size - 1, 0))
        updateTitle()
        binding.dates.setSmartListener(object : SmartDataListener() {
            override fun onBindItem(holder: SmartViewHolder, item: Any, posi: Int) = convertHolder(holder, item, posi)
        })
        binding.dates.updateData(days)
        binding.vp.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = days.size
            override fun getItem(position: Int) = createFragment(position)
        }
        binding.vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                binding.dates.adapter?.notifyDataSetChanged()
                binding.dates.smoothScrollToPosition(position)
            }
        })
        binding.vp.currentItem = currentPosition
        binding.dates.scrollToPosition(currentPosition)
    }

    /** A date of the strip: its weekday (or 昨天 / 今天) and month/day; a tap selects its page. */
    open fun convertHolder(holder: SmartViewHolder, item: Any, position: Int) {
        val time = DateUtils.parseMillis((item as WeatherBean.PredictionBean).fct, "yyyy-MM-dd")
        holder.setText(R.id.time, DateUtils.relativeDayOrWeekday(time))
        holder.setText(R.id.date, DateUtils.formatMillis(time, "MM/dd"))
        holder.setOnItemClickListener { binding.vp.currentItem = position }
    }

    open fun updateTitle() {}
}
