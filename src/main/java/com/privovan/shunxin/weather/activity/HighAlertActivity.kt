package com.privovan.shunxin.weather.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.melrivik.baselibrary.ext.setVisible
import com.melrivik.thirdlibrary.widget.TitleBar
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.ItemHighAlertBinding
import com.privovan.shunxin.weather.ext.appViewModel
import com.privovan.shunxin.weather.net.bean.WeatherBean

/**
 * The warnings of the city shown, one page each (at most four, as the page's warning chip cycles
 * them), opened at the "index" extra. With no warning the empty text shows.
 */
open class HighAlertActivity : AppCompatActivity() {
    private var warns = listOf<WeatherBean.Warns>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_high_alert)
        val weather = appViewModel().currentWeather.value?.weather
        warns = weather?.warns.orEmpty().take(4)
        findViewById<TitleBar>(R.id.title).setTitleStr("${weather?.regionname.orEmpty()}预警")
        findViewById<View>(R.id.empty).setVisible(warns.isEmpty())
        val pager = findViewById<ViewPager>(R.id.vp)
        pager.adapter = WarnsAdapter()
        pager.currentItem = intent.getIntExtra("index", 0)
    }

    inner class WarnsAdapter : PagerAdapter() {
        override fun getCount() = warns.size

        override fun isViewFromObject(view: View, any: Any) = view === any

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val binding = ItemHighAlertBinding.inflate(layoutInflater, container, true)
            val warn = warns[position]
            binding.warnsColor.text = "${warn.type}${warn.level}预警"
            binding.warnsColor.setShape(bgColor = levelColor(warn.level))
            binding.hint.text = warn.title
            binding.time.text = warn.time
            binding.time.setVisible(warn.time.isNotEmpty())
            binding.content.text = warn.content
            binding.llProtect.setVisible(false)
            // One mark per warning; the one shown is dark.
            listOf(binding.tag1, binding.tag2, binding.tag3, binding.tag4).forEachIndexed { i, tag ->
                tag.setVisible(warns.size > 1 && i < warns.size)
                tag.setBackgroundColor(Color.parseColor(if (i == position) "#FF333333" else "#FFCCCCCC"))
            }
            return binding.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) = container.removeView(any as View)
    }

    companion object {
        /** The colour of a warning level: 蓝色, 黄色, 橙色 or 红色. */
        fun levelColor(level: String): Int = Color.parseColor(
            when {
                level.startsWith("红") -> "#FFE53935"
                level.startsWith("橙") -> "#FFF57C00"
                level.startsWith("黄") -> "#FFF5C518"
                else -> "#FF2F7FE0"
            }
        )
    }
}
