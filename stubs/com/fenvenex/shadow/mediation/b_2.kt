// Stand-in for the ad mediation SDK's set-up builder (vendor ad SDK, not served); the member names are the ones the app calls.
package com.fenvenex.shadow.mediation

import android.app.Application
import com.fenvenex.shadow.base.HostLinks
import com.fenvenex.shadow.mediation.api.ConfigProvider
import com.fenvenex.shadow.mediation.api.CustomParams
import com.fenvenex.shadow.mediation.api.HttpStack
import com.fenvenex.shadow.mediation.api.ImageLoader

class b_2 private constructor() {
    /** What the app handed in; with no ad network here nothing is ever asked of it. */
    class Setting(val application: Application?, val configProvider: ConfigProvider?, val hostLinks: HostLinks?, val channel: String?)

    private var application: Application? = null
    private var configProvider: ConfigProvider? = null
    private var hostLinks: HostLinks? = null
    private var channel: String? = null

    fun d(application: Application?) = apply { this.application = application }
    fun a(loader: ImageLoader) = this
    fun a(params: CustomParams) = this
    fun a(provider: ConfigProvider) = apply { configProvider = provider }
    fun a(stack: HttpStack) = this
    fun a(links: HostLinks) = apply { hostLinks = links }
    fun az(channel: String?) = apply { this.channel = channel }
    fun zx() = Setting(application, configProvider, hostLinks, channel)

    companion object {
        @JvmStatic
        fun a_2() = b_2()
    }
}
