/*
 * Registers the shared typhoon screen under this app's router path.
 */
package com.melrivik.xiangyu

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/TyphoonActivity")
class TyphoonActivity : com.privovan.shunxin.weather.activity.TyphoonActivity()
