/*
 * Returns fixed strings; nothing here reads state or varies between calls.
 */
package app.ui.common.config

/** Event names of the location permission dialog, for the tracker. */
object EventKeys {
    fun permissionAgree() = "location_ok"

    fun permissionCancel() = "location_fail"

    fun permissionDialog() = "location_show"
}
