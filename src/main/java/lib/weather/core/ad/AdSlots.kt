/*
 * defaultSlot returns the same fixed slot name on every call.
 */
package lib.weather.core.ad

/** Ad slots of the city page. */
object AdSlots {
    fun defaultSlot(): String = "weather_feed"
}
