package com.melrivik.xiangyu.information.holders

import android.view.View

/** A news row with its text on the left and its picture on the right. */
class InfoStreamLeftTextRightPicHolder(itemView: View) : InfoStreamItemHolder(itemView)
