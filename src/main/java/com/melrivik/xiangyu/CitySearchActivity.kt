/*
 * Registers the inherited city search screen under a router path, unchanged.
 */
package com.melrivik.xiangyu

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/CitySearchActivity")
class CitySearchActivity : com.privovan.shunxin.weather.activity.CitySearchActivity() {
}
