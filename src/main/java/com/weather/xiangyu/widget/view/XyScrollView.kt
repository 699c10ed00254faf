/*
 * Adds no behaviour to TouchScrollView; @Keep asks code shrinking to keep this class and its name.
 */
package com.weather.xiangyu.widget.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import com.privovan.shunxin.weather.widget.TouchScrollView

@Keep
class XyScrollView @JvmOverloads constructor(context: Context,attrs: AttributeSet?=null, defStyleAttr: Int = 0):
	TouchScrollView(context, attrs, defStyleAttr) {

}
