// Stand-in for the ad mediation SDK's XM platform hook (vendor ad SDK, not served): no ad network is joined.
package com.fenvenex.shadow.b.a.c

import com.fenvenex.shadow.mediation.b_2

object g {
    @JvmStatic
    fun a(setting: b_2.Setting?, platform: Any?) {}
}
