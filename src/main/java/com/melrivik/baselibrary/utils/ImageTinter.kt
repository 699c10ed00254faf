/*
 * Color.parseColor throws IllegalArgumentException on a colour string it cannot read.
 */
package com.melrivik.baselibrary.utils

import android.graphics.Color
import android.widget.ImageView

object ImageTinter {
    /** Tints the image with a colour like "#222222". */
    fun tint(imageView: ImageView, color: String) {
        imageView.setColorFilter(Color.parseColor(color))
    }
}
