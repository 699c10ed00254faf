/*
 * Registers the parent BebugActivity under the /main/BeBugActivity ARouter path, unchanged.
 */
package com.melrivik.xiangyu

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/BeBugActivity")
class BebugActivity : com.privovan.shunxin.weather.activity.BebugActivity() {

}
