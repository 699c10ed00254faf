package com.melrivik.xiangyu.information.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row for an item the stream cannot show: it takes no room. */
class InfoStreamEmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
