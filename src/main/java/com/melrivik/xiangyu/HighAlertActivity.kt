/*
 * Registers the inherited HighAlertActivity screen under a router path, unchanged.
 */
package com.melrivik.xiangyu

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/HighAlertActivity")
class HighAlertActivity : com.privovan.shunxin.weather.activity.HighAlertActivity() {
}
