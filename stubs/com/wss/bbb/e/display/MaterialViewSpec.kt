// Stand-in for the WSS ad mediation SDK's material view settings (vendor ad SDK, not served); the member names are the ones the app sets.
package com.wss.bbb.e.display

import android.app.Dialog
import android.content.Context

class MaterialViewSpec {
    var context: Context? = null
    var mSupportStyles: IntArray? = null
    var dialog: Dialog? = null
    var scaleType = 0
    var ratio = 0f
    var radiusDpArray: FloatArray? = null
}
