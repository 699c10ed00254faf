package lib.weather.core.ad.config

/** Width of the page's feed ads, in dp. */
object AdSizeConfig {
    fun height(): Int = 360
}
