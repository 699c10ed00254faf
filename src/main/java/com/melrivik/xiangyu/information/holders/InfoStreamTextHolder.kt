package com.melrivik.xiangyu.information.holders

import android.view.View

/** A news row of text only. */
class InfoStreamTextHolder(itemView: View) : InfoStreamItemHolder(itemView)
