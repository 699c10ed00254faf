/*
 * Base binder for the stream's row layouts; the subclasses differ only in the layout they are
 * given. bind looks up each view by id with a safe call, so a layout without a time view or a
 * third picture view simply skips it.
 */
package com.melrivik.xiangyu.information.holders

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrivik.baselibrary.ext.setVisible
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.information.bean.InfoBean
import com.melrivik.xiangyu.information.bean.InfoCommendBean
import com.melrivik.xiangyu.information.util.ImageLoader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A news row: title, source and time, and its pictures in the views that the row's layout has
 * (the cover, then the second and third picture); a tap opens the item.
 */
open class InfoStreamItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Index i here pairs with index i of large_image_list: a three-picture row takes the first
     * three pictures, and a one-picture row takes only the first.
     */
    private val pictures = intArrayOf(R.id.iv_cover_image, R.id.iv_image2, R.id.iv_image3)

    open fun bind(bean: InfoBean.DataBean?, activity: Activity?) {
        if (bean == null) return
        itemView.findViewById<TextView>(R.id.tv_title)?.text = bean.title
        itemView.findViewById<TextView>(R.id.tv_source)?.text = bean.source
        itemView.findViewById<TextView>(R.id.tv_time)?.text = publishTime(bean)
        pictures.forEachIndexed { i, id -> itemView.findViewById<ImageView>(id)?.let { showPicture(it, bean.large_image_list?.getOrNull(i)) } }
        // Unlike the other views, ll_item is looked up without a safe call, so every row layout
        // must contain it.
        itemView.findViewById<View>(R.id.ll_item).setOnClickListener(ItemClickListener(this, bean, activity))
    }

    private fun showPicture(view: ImageView, image: InfoCommendBean.ImageBean?) {
        val url = image?.url
        // A missing or empty address shows the default cover and starts no load.
        if (url.isNullOrEmpty()) view.setImageResource(R.mipmap.icon_info_default) else ImageLoader.load(view, view.context, url)
    }

    private fun publishTime(bean: InfoBean.DataBean): String =
        if (bean.publish_time <= 0) "" else SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(bean.publish_time * 1000))
}
