package lib.weather.core.ad

/** Ad slots of the city page. */
object AdLoader {
    fun defaultSlot(): String = "weather_feed"
}
