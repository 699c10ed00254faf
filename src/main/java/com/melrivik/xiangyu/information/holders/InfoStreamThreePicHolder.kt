package com.melrivik.xiangyu.information.holders

import android.view.View

/** A news row with three pictures under its title. */
class InfoStreamThreePicHolder(itemView: View) : InfoStreamItemHolder(itemView)
