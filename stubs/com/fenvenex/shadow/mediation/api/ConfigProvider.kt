// Stand-in for the ad mediation SDK's slot-config callback (vendor ad SDK, not served).
package com.fenvenex.shadow.mediation.api

import com.fenvenex.shadow.mediation.config.CustomSlotConfig

interface ConfigProvider {
    fun provide(pgtype: String, location: Int): CustomSlotConfig
}
