// Stand-in for the ad mediation SDK's ad material (vendor ad SDK, not served); a mediation with no ads never delivers one.
package com.fenvenex.shadow.mediation.g

interface j {
    fun onResume()
    fun resumeVideo()
}
