/*
 * ViewPager that takes all behaviour from CustomViewPager, created only with context and
 * attributes.
 */
package com.weather.xiangyu.widget

import android.content.Context
import android.util.AttributeSet
import com.privovan.shunxin.weather.widget.CustomViewPager

class XyViewPager(context: Context, attrs: AttributeSet?) : CustomViewPager(context, attrs)
