// Stand-in for zyyoona7's WheelView (not served): a wheel of the given items, on Android's NumberPicker.
package com.zyyoona7.wheel

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NumberPicker(context, attrs) {
    private var data: List<*> = emptyList<Any>()

    /** The item the wheel stands on. */
    val selectedItemData: Any? get() = data.getOrNull(value)

    fun setData(data: List<*>) {
        this.data = data
        displayedValues = null
        minValue = 0
        maxValue = data.size - 1
        displayedValues = data.map { it.toString() }.toTypedArray()
    }

    fun setSelectedItemPosition(position: Int) {
        value = position
    }
}
