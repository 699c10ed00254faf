/*
 * Customizes the forty-day forecast screen: the indicator dot images, the calendar page fragments
 * and the title bar. Each page is an XyFortyCalendarFragment that receives its index as the
 * "position" argument. Pages at indices 0 to 2 also receive the matching page data from the view
 * model.
 */
package com.privovan.shunxin.weather.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.privovan.shunxin.R

class XyFortyWeatherFragment : FortyWeatherFragment() {

    override fun setIndicatorDot(dot: ImageView, selected: Boolean) {
        if (selected) {
            dot.setImageResource(R.drawable.drawable_forty_calendar_indicator_selected)
        } else {
            dot.setImageResource(R.drawable.drawable_forty_calendar_indicator_normal)
        }
    }

    override fun createPageFragment(position: Int): FortyCalendarFragment {
        val fragment = XyFortyCalendarFragment()
        val bundle = Bundle()
        bundle.putInt("position", position)
        fragment.arguments = bundle
        // Only positions 0, 1 and 2 get page data; any other position creates a page without it.
        when (position) {
            0 -> {
                fragment.setPageData(viewModel.firstPageData)
            }
            1 -> {
                fragment.setPageData(viewModel.secondPageData)
            }
            2 -> {
                fragment.setPageData(viewModel.thirdPageData)
            }
        }
        return fragment
    }

    override fun setupTitleBar() {
        super.setupTitleBar()
        if (isLocation()) {
            dataBinding.title.setTitleIcon(R.mipmap.icon_location_white)
        }
        dataBinding.title.setShowBack(false)
        // The share view in the title bar is reused as a right-hand back button that finishes the
        // host activity.
        if (hasRightBack()) {
            val rightTitle = dataBinding.title.findViewById<ImageView>(R.id.share)
            rightTitle.setImageResource(R.mipmap.icon_right_back)
            rightTitle.visibility = View.VISIBLE
            rightTitle.setOnClickListener {
                activity?.finish()
            }
        }
    }
}
