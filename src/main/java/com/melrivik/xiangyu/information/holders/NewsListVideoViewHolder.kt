/*
 * bind sets a fresh click listener each time, replacing the previous one. The tap routes to the
 * video screen from the given activity, or from the row's own context when there is none.
 */
package com.melrivik.xiangyu.information.holders

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feature.main.common.config.RoutePaths
import com.alibaba.android.arouter.launcher.ARouter

/** The card in the recommended stream that leads to the weather videos. */
class NewsListVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(activity: Activity?) {
        itemView.setOnClickListener { ARouter.getInstance().build(RoutePaths.WEATHER_VIDEO_ROUTE).navigation(activity ?: it.context) }
    }
}
