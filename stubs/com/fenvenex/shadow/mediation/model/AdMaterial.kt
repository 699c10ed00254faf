// Stand-in for the ad mediation SDK's ad material (vendor ad SDK, not served): a mediation with no ads never delivers one.
package com.fenvenex.shadow.mediation.model

import com.fenvenex.shadow.mediation.display.DisplayOptions
import com.fenvenex.shadow.mediation.listener.AdShowListener

interface AdMaterial {
    fun getIconUrl(): String?
    fun render(materialView: Any, options: DisplayOptions, listener: AdShowListener)
    fun pauseVideo()
    fun onPause()
}
