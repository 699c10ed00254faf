/*
 * Registers the shared settings screen under this app's router path.
 */
package com.melrivik.xiangyu

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/SettingsActivity")
class SettingsActivity : com.privovan.shunxin.weather.activity.SettingsActivity()
