// Stand-in for the ad mediation SDK's CSJ platform hook (vendor ad SDK, not served): no ad network is joined.
package com.fenvenex.shadow.b.a.a

import com.fenvenex.shadow.mediation.api.PlatformManagerProvider
import com.fenvenex.shadow.mediation.b_2

object n {
    @JvmStatic
    fun a(setting: b_2.Setting?, provider: PlatformManagerProvider) {}
}
