package com.privovan.shunxin.weather.fragment

import com.privovan.shunxin.weather.adapter.FortyCalendarAdapter
import com.privovan.shunxin.weather.adapter.XyFortyCalendarAdapter

class XyFortyCalendarFragment : FortyCalendarFragment() {
    /**
     * Returns XyFortyCalendarAdapter so the base calendar fragment renders with it.
     */
    override fun createAdapter(): FortyCalendarAdapter {
        return XyFortyCalendarAdapter()
    }
}
