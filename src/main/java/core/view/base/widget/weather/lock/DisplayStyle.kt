/*
 * currentLockState always returns 0; toLockState treats any nonzero value as locked.
 */
package core.view.base.widget.weather.lock

/**
 * Lock state of the forecast cards. Nothing in the app locks them, so every card is open.
 */
object DisplayStyle {
    fun currentLockState(): Int = 0

    fun Int.toLockState(): Boolean = this != 0
}
