// Stand-in for the ad mediation SDK's slot config (vendor ad SDK, not served): the ad slots the app asks for.
package com.fenvenex.shadow.mediation.config

class CustomSlotConfig {
    class Slot(
        val pgtype: String, val platformType: Int, val adType: Int, val style: Int, val appId: String,
        val slotId: String, val count: Int, val weight: Int, val platform: String
    )

    val slots = ArrayList<Slot>()

    fun addSlot(pgtype: String, platformType: Int, adType: Int, style: Int, appId: String, slotId: String, count: Int, weight: Int, platform: String) {
        slots.add(Slot(pgtype, platformType, adType, style, appId, slotId, count, weight, platform))
    }

    companion object {
        @JvmField
        val NONE = CustomSlotConfig()
    }
}
