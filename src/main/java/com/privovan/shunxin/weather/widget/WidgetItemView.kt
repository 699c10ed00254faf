/*
 * Inflates its item layout into itself as a ConstraintLayout, so placing the view in XML or code
 * shows that layout with no further setup.
 */
package com.privovan.shunxin.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovan.shunxin.databinding.ItemWidgetItemViewBinding

class WidgetItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ItemWidgetItemViewBinding
        .inflate(LayoutInflater.from(context), this, true)
}
