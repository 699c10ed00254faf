package com.melrivik.thirdlibrary.widget.shapview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view drawn on a rounded solid shape.
 */
open class ShapeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setShape(bgColor: Int = Color.TRANSPARENT, radius: Float = 10 * resources.displayMetrics.density) {
        background = GradientDrawable().apply {
            setColor(bgColor)
            cornerRadius = radius
        }
    }
}
