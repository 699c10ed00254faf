// Stand-in for the ad mediation SDK's ad view (vendor ad SDK, not served): a mediation with no ads leaves it empty.
package com.fenvenex.shadow.mediation.display

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class BaseMaterialView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
