// Stand-in for the ad mediation SDK's show callback (vendor ad SDK, not served).
package com.fenvenex.shadow.mediation.listener

interface AdShowListener {
    fun onAdClose()
    fun onAdShow()
}
