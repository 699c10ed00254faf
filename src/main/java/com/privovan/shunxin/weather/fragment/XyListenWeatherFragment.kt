/*
 * Sets up the listen-weather screen as a pager of two XyWeatherPlayFragment pages, with indices 0
 * and 1, under a transparent title bar with its back button shown, then loads data through
 * initData.
 */
package com.privovan.shunxin.weather.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

class XyListenWeatherFragment : ListenWeatherFragment() {
    override fun setupViews() {
        dataBinding.title.setTitleText("", "#ffffff")
        dataBinding.title.setTitleBgColor("#00ffffff")
        dataBinding.title.setShowBack(true)
        fragments.add(XyWeatherPlayFragment.newInstance(0))
        fragments.add(XyWeatherPlayFragment.newInstance(1))
        dataBinding.vpListen.adapter =
            object : FragmentStatePagerAdapter(childFragmentManager) {
                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getCount(): Int {
                    return fragments.size
                }
            }

        // With only two pages, a limit of 2 keeps both alive while either one is shown.
        dataBinding.vpListen.offscreenPageLimit = 2
        initData()
    }
}
