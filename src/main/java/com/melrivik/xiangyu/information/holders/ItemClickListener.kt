/*
 * InfoStreamItemHolder creates one for each bind. On a tap it routes to the detail screen with url
 * and title extras, and navigates from the given activity if there is one, else from the tapped
 * view's context.
 */
package com.melrivik.xiangyu.information.holders

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feature.main.common.config.RoutePaths
import com.alibaba.android.arouter.launcher.ARouter
import com.melrivik.xiangyu.information.bean.InfoCommendBean

/** A tap on a news row opens its detail screen with the article's address and title. */
class ItemClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val data: InfoCommendBean.DataBean,
    private val activity: Activity?
) : View.OnClickListener {
    override fun onClick(v: View) {
        ARouter.getInstance().build(RoutePaths.INFO_DETAIL_ROUTE)
            .withString("url", data.article_url)
            .withString("title", data.title)
            .navigation(activity ?: v.context)
    }
}
