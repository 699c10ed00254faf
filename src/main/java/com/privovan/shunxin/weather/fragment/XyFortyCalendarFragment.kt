package com.privovan.shunxin.weather.fragment

import com.privovan.shunxin.weather.adapter.FortyCalendarAdapter
import com.privovan.shunxin.weather.adapter.XyFortyCalendarAadpter

class XyFortyCalendarFragment : FortyCalendarFragment() {
    /**
     * Returns XyFortyCalendarAadpter so the base calendar fragment renders with it.
     */
    override fun createAdapter(): FortyCalendarAdapter {
        return XyFortyCalendarAadpter()
    }
}
