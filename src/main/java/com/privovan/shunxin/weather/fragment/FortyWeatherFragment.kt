/*
 * Drives the 40-day screen from FortyWeatherModel: initViews sets the title, the rain-card route
 * and the pager listener, then observeData attaches its observers before calling loadForty, so the
 * answer is never missed. Each fortyData value fills the summaries, installs a fresh pager adapter
 * sized by the model's pageCount and rebuilds one indicator dot per page. The region code and
 * title come from the app-wide current weather, or from an empty WeatherBean when none is loaded.
 * The subclass supplies the page fragments and how a dot looks when selected or not.
 */
package com.privovan.shunxin.weather.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import app.core.base.support.ext.toDisplayName
import com.alibaba.android.arouter.launcher.ARouter
import com.melrivik.baselibrary.ext.setVisible
import com.melrivik.thirdlibrary.base.AacFragment
import com.melrivik.thirdlibrary.widget.TitleBar
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.ext.appViewModel
import com.privovan.shunxin.weather.model.FortyWeatherModel
import com.privovan.shunxin.weather.net.bean.WeatherBean

/**
 * The 40 days of the city shown: the rain and temperature outlook, a calendar page per month with
 * dots under it, and the rain card that opens the rainy days. A region with no 40 days shows the
 * error text.
 */
abstract class FortyWeatherFragment : AacFragment<FortyWeatherModel, FortyWeatherFragment.Binding>(0) {
    /**
     * A hand-written view binding that looks each view up once in the inflated layout.
     */
    class Binding(private val root: View) : ViewBinding {
        val title: TitleBar = root.findViewById(R.id.title)
        val vp: ViewPager = root.findViewById(R.id.vp)
        val dots: LinearLayout = root.findViewById(R.id.dots)
        val rainDesc: TextView = root.findViewById(R.id.tv_rain_desc)
        val tempDesc: TextView = root.findViewById(R.id.tv_temp_desc)
        val rainCard: TextView = root.findViewById(R.id.rain_card)
        val error: TextView = root.findViewById(R.id.error)
        override fun getRoot() = root
    }

    override val viewModel = FortyWeatherModel()
    val dataBinding get() = binding
    private val weather get() = appViewModel().currentWeather.value?.weather ?: WeatherBean()

    abstract fun setIndicatorDot(dot: ImageView, selected: Boolean)

    abstract fun createPageFragment(position: Int): FortyCalendarFragment

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        Binding(inflater.inflate(R.layout.fragment_forty_weather, container, false))

    fun isLocation() = weather.isLocation

    /** Only a screen of its own (not a tab) gets a way back. */
    fun hasRightBack() = activity !is com.melrivik.xiangyu.weather.MainActivity

    open fun setupTitleBar() {
        dataBinding.title.setTitleStr(weather.regionname.toDisplayName(weather.isLocation))
    }

    override fun initViews() {
        setupTitleBar()
        dataBinding.rainCard.setOnClickListener { ARouter.getInstance().build("/main/MoreRainFallActivity").navigation() }
        dataBinding.vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Keeps the dots in step with swipes; the first page's dot is marked in the fortyData
            // observer.
            override fun onPageSelected(position: Int) = showDots(position)
        })
    }

    override fun observeData() {
        viewModel.failed.observeSafely(viewLifecycleOwner, Observer { dataBinding.error.setVisible(it) })
        viewModel.fortyData.observeSafely(viewLifecycleOwner, Observer {
            dataBinding.rainDesc.text = it.rssDesc
            dataBinding.tempDesc.text = it.tcDesc
            dataBinding.rainCard.text = it.rssFullDesc
            // A new adapter for each result, so its count reads pageCount as buildPages left it;
            // only the page on screen is resumed.
            dataBinding.vp.adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount() = viewModel.pageCount
                override fun getItem(position: Int) = createPageFragment(position)
            }
            // Old dots are dropped first, so repeated results do not stack extra dots.
            dataBinding.dots.removeAllViews()
            // This padding is in raw pixels, 8 on each side.
            repeat(viewModel.pageCount) { dataBinding.dots.addView(ImageView(context).apply { setPadding(8, 0, 8, 0) }) }
            // A new adapter starts on page 0, so that dot is selected.
            showDots(0)
        })
        viewModel.loadForty(weather.regioncode)
    }

    private fun showDots(selected: Int) {
        // The cast holds because the observer adds only ImageViews to dots.
        for (i in 0 until dataBinding.dots.childCount) setIndicatorDot(dataBinding.dots.getChildAt(i) as ImageView, i == selected)
    }
}
