/*
 * Registers the base weather widget screen under a router path, adding no behaviour.
 */
package com.melrivik.xiangyu

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/WeatherWidgetActivity")
class WeatherWidgetActivity : com.privovan.shunxin.weather.activity.WeatherWidgetActivity() {
}
