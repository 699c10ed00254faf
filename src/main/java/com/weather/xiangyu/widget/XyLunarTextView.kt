package com.weather.xiangyu.widget

import android.content.Context
import android.util.AttributeSet
import com.melrivik.xiangyu.weather.widget.LunarTextView

/**
 * Big temperature text of a city page.
 */
class XyLunarTextView(context: Context, attrs: AttributeSet?) : LunarTextView(context, attrs)
