/*
 * Material view whose only customization is the layout resource it reports; everything else is
 * inherited from the base class unchanged.
 */
package com.melrivik.xiangyu.weather.ad.widget

import android.content.Context
import android.util.AttributeSet

import com.melrivik.xiangyu.R
import com.fenvenex.shadow.mediation.display.BaseMaterialView

class MiddlePictureAndPeopleViewInfo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMaterialView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.adv_material_view_middle_people_picture_info
    }
}
