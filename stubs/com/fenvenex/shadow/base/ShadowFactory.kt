// Stand-in for the ad mediation SDK's helper registry (vendor ad SDK, not served): hands out the one ShadowHelper.
package com.fenvenex.shadow.base

object ShadowFactory {
    private val helper = ShadowHelper()

    @JvmStatic
    fun getInstance(): ShadowHelper = helper
}
