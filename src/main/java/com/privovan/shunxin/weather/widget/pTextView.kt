/*
 * Text view that always reports itself focused, so focus-dependent behaviour such as marquee
 * scrolling runs even while another view holds focus.
 */
package com.privovan.shunxin.weather.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class pTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun isFocused(): Boolean {
        return true
    }
}
