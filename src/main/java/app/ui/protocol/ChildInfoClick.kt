/*
 * A no-argument callback that opens the children's personal information protection agreement as a
 * web page.
 */
package app.ui.protocol

import com.melrivik.xiangyu.weather.ext.openWebPage

object ChildInfoClick : () -> Unit {
    override fun invoke() {
        openWebPage(
            "https://h5.sample-site.example/event/onestatic/rule/childinfo.html",
            "儿童个人信息保护协议",
            ""
        )
    }
}
