/*
 * A no-argument callback that opens the user service agreement web page and passes its StatEvents
 * click event along.
 */
package app.ui.protocol

import app.ui.config.StatEvents
import app.ui.config.WebUrls
import com.melrivik.xiangyu.weather.ext.openWebPage

object ServiceProtocolClick : () -> Unit {
    override fun invoke() {
        openWebPage(
            WebUrls.serviceProtocolUrl(), "服务协议", StatEvents.serviceProtocolClick
        )
    }
}
