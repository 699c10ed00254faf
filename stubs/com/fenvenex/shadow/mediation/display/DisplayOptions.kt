// Stand-in for the ad mediation SDK's render options (vendor ad SDK, not served).
package com.fenvenex.shadow.mediation.display

import android.content.Context

class DisplayOptions {
    @JvmField var context: Context? = null
    @JvmField var types: IntArray? = null
    @JvmField var cornerRadii: FloatArray? = null
}
