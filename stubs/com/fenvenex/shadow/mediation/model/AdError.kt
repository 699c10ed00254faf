// Stand-in for the ad mediation SDK's load error (vendor ad SDK, not served).
package com.fenvenex.shadow.mediation.model

class AdError(val code: Int, val message: String)
