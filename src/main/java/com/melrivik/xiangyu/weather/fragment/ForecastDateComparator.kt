/*
 * Orders forecast rows by their fct text parsed with the yyyy-MM-dd pattern, so rows sort by date
 * rather than by list order.
 */
package com.melrivik.xiangyu.weather.fragment

import app.weather.common.business.util.DateUtils
import com.privovan.shunxin.weather.net.bean.WeatherBean

// 按预报日期升序排序
internal class ForecastDateComparator : Comparator<WeatherBean.WtablesNewBean> {
    override fun compare(o1: WeatherBean.WtablesNewBean, o2: WeatherBean.WtablesNewBean): Int {
        return compareValues(
            DateUtils.parseDate(o1.fct, "yyyy-MM-dd"),
            DateUtils.parseDate(o2.fct, "yyyy-MM-dd")
        )
    }
}
