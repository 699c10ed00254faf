/*
 * Both calls go straight to the keep-alive SDK, with no state kept here.
 */
package shared.weather.core.support.keeplive

import com.qaz.aaa.e.keeplive.QAZKeepLive

/** Shows or hides the keep-alive SDK's resident notification, which the SDK builds with KeepLiveNotificationCreator. */
object KeepLiveHelper {
    fun showSdkNotification() = QAZKeepLive.showNotification()

    fun hideSdkNotification() = QAZKeepLive.hideNotification()
}
