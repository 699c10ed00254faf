package com.melrivik.xiangyu.weather.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import com.melrivik.xiangyu.R
import com.fenvenex.shadow.mediation.display.BaseMaterialView

class CalendarPictureView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseMaterialView(context, attrs, defStyleAttr) {
    override fun getLayoutId() = R.layout.adv_material_view_calendar_picture

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This must run first so measuredWidth holds this pass's width before it is halved.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = this.measuredWidth
        // The ad image container takes half of this view's measured width
        findViewById<FrameLayout>(R.id.adImageContainer).apply {
            val params: ViewGroup.LayoutParams = layoutParams
            // Integer division rounds down, so a 721px-wide view gives a 360px container.
            params.width = measuredWidth / 2
        }
        // The children are measured again so the container takes the new width in this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
