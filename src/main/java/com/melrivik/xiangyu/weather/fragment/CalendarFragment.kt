/*
 * Tab fragment that waits until it is first shown to attach an inner calendar fragment into its
 * frame; on each later show it asks that inner fragment to load its ad instead.
 */
package com.melrivik.xiangyu.weather.fragment

import com.melrivik.baselibrary.base.BaseFragment
import com.melrivik.xiangyu.R

class CalendarFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_calendar_weather

    private var isInit = false

    private val calendarFragment = com.privovan.shunxin.calendar.fragment.CalendarFragment()

    override fun initView() {

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            if (!isInit) {
                isInit = true
                // State loss is allowed, so a commit made after the host saved its state does not
                // throw.
                hostActivity?.supportFragmentManager?.beginTransaction()?.replace(R.id.calendar_frame, calendarFragment)
                    ?.commitAllowingStateLoss()
            } else {
                calendarFragment.loadAd()
            }
        }
    }
}
