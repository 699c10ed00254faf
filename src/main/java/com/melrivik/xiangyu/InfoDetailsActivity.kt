/*
 * Registers the inherited InfoDetailsActivity under the /main/InfoDetailActivity router path.
 */
package com.melrivik.xiangyu

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/InfoDetailActivity")
class InfoDetailsActivity : com.privovan.shunxin.information.InfoDetails.InfoDetailsActivity() {
}
