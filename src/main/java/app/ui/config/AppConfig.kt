/*
 * Reads the app name from string resources through AppContext on each call, so it follows the
 * current locale.
 */
package app.ui.config

import app.kit.utils.AppContext
import com.melrivik.xiangyu.R

/** The app's name and the layouts its consent and permission dialogs show. */
object AppConfig {
    fun appName(): String = AppContext.getContext().getString(R.string.app_name)

    fun dialogLayoutRes() = R.layout.dialog_request_location_permission
}
