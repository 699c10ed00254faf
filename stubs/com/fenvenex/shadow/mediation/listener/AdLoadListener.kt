// Stand-in for the ad mediation SDK's load callback (vendor ad SDK, not served).
package com.fenvenex.shadow.mediation.listener

import com.fenvenex.shadow.mediation.model.AdError

interface AdLoadListener {
    fun onError(error: AdError)
    fun onLoad(any: Any): Boolean
}
