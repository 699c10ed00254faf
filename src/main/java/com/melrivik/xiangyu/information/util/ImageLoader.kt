/*
 * Makes one Glide request per call, into view. The default cover shows while the picture loads and
 * again if loading fails.
 */
package com.melrivik.xiangyu.information.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.melrivik.xiangyu.R

/** Loads a news picture into its view, with the default cover until it arrives or when it fails. */
object ImageLoader {
    fun load(view: ImageView, context: Context, url: String) {
        Glide.with(context).load(url).placeholder(R.mipmap.icon_info_default).error(R.mipmap.icon_info_default).into(view)
    }
}
