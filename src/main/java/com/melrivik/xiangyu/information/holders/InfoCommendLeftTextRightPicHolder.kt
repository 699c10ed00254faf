/*
 * Looks up the title, source, tappable row and cover views once, when the holder is created, so
 * binding code reuses them. itemPosition is a plain field that starts at 0.
 */
package com.melrivik.xiangyu.information.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrivik.xiangyu.R

/** A recommended item on the detail screen: text on the left, picture on the right. */
class InfoCommendLeftTextRightPicHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var itemPosition = 0
    val titleView: TextView = itemView.findViewById(R.id.tv_title)
    val sourceView: TextView = itemView.findViewById(R.id.tv_source)
    val itemLayout: View = itemView.findViewById(R.id.ll_item)
    val coverView: ImageView = itemView.findViewById(R.id.iv_cover_image)
}
