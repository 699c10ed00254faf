// Stand-in for the ad mediation SDK's request settings (vendor ad SDK, not served): the slot and the width the app asks for.
package com.fenvenex.shadow.mediation.model

class AdRequestConfig {
    @JvmField var slotType: String? = null
    @JvmField var width: Int = 0
}
