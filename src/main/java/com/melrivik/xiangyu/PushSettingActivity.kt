/*
 * Registers the shared push settings screen under this app's router path.
 */
package com.melrivik.xiangyu

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/PushSettingActivity")
class PushSettingActivity : com.privovan.shunxin.weather.activity.PushSettingActivity()
