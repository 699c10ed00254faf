/*
 * width always returns 360, fixed in code and not read from configuration.
 */
package lib.weather.core.ad.config

/** Width of the page's feed ads, in dp. */
object AdSizeConfig {
    fun width(): Int = 360
}
