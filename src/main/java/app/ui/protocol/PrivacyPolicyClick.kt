/*
 * A no-argument callback that opens the privacy policy web page, passing its StatEvents click
 * event along with the URL and title.
 */
package app.ui.protocol

import app.ui.config.StatEvents
import app.ui.config.WebUrls
import com.melrivik.xiangyu.weather.ext.openWebPage

object PrivacyPolicyClick : () -> Unit {
    override fun invoke() {
        openWebPage(
            WebUrls.privacyPolicyUrl(), "隐私协议", StatEvents.privacyPolicyClick
        )
    }
}
