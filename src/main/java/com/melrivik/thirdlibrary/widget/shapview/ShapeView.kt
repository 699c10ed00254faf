/*
 * setShape builds a new GradientDrawable as the background and records its values in config.
 * applyConfig redraws from a Config, so a caller can change config's fields and apply it.
 */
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

    /** The shape last drawn; change it and hand it to [applyConfig]. */
    var config = Config(Color.TRANSPARENT, 10 * resources.displayMetrics.density)
        private set

    class Config(var bgColor: Int, var radius: Float)

    fun applyConfig(config: Config) = setShape(config.bgColor, config.radius)

    /**
     * The radius defaults to 10 dp in pixels, e.g. 30 px at density 3.
     */
    fun setShape(bgColor: Int = Color.TRANSPARENT, radius: Float = 10 * resources.displayMetrics.density) {
        config = Config(bgColor, radius)
        background = GradientDrawable().apply {
            setColor(bgColor)
            cornerRadius = radius
        }
    }
}
