// Stand-in for the WSS ad mediation SDK's material renderer (vendor ad SDK, not served): with no ad network no material reaches it, so it draws nothing.
package com.wss.bbb.e.display

import android.view.View
import com.wss.bbb.e.mediation.source.IEmbeddedMaterial

object WssRenderUtils {
    @JvmStatic
    fun render(view: View, material: IEmbeddedMaterial, spec: MaterialViewSpec, listener: Any?) {
    }
}
