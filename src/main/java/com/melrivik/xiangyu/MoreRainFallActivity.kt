/*
 * Registers the shared rainfall screen under this app's router path.
 */
package com.melrivik.xiangyu

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/MoreRainFallActivity")
class MoreRainFallActivity : com.privovan.shunxin.weather.activity.MoreRainFallActivity()
