/*
 * Registers the parent AdSetActivity under its ARouter path with no added behavior.
 */
package com.melrivik.xiangyu

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/AdSetActivity")
class AdSetActivity:com.privovan.shunxin.weather.activity.AdSetActivity(){
}
