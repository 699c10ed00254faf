/*
 * Sorts a weather id into one of five kinds and answers with that kind's icon or colour resource.
 * Every icon, background and animation getter goes through kind(), so equal ids always give equal
 * resources. Air levels are matched by their text in AqiLevel.aqiBgColor, which gives one of three
 * colours or transparent, and aqiBackground maps those colours back to card colours.
 */
package app.weather.common.business.util

import android.graphics.Color
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.melrivik.thirdlibrary.widget.shapview.ShapeView
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.helper.RegionRepository
import com.privovan.shunxin.weather.net.bean.WeatherBean

/**
 * Weather look: icon, background and air-quality colour of a weather id (wtid) or air level.
 * The weather ids fall in five kinds: clear, cloudy, rain, snow and fog/dust.
 */
object WeatherLook {

    private enum class Kind(val icon: Int, val background: Int) {
        SUNNY(R.drawable.tab_wt_sunny, R.color.tab_sunny),
        CLOUDY(R.drawable.tab_wt_cloudy, R.color.tab_cloudy),
        RAIN(R.drawable.tab_wt_rain, R.color.tab_rain),
        SNOW(R.drawable.tab_wt_snow, R.color.tab_snow),
        FOG(R.drawable.tab_wt_fog, R.color.tab_fog)
    }

    /**
     * The id is trimmed and read as an integer; null, blank or non-numeric text gives null and,
     * like 0, SUNNY. Example: " 7" is 7, inside 3..12, so RAIN; 18, 20 and negative ids match no
     * listed value and fall to FOG.
     */
    private fun kind(wtid: String?): Kind = when (wtid?.trim()?.toIntOrNull()) {
        0 -> Kind.SUNNY
        1, 2 -> Kind.CLOUDY
        in 3..12, 19, in 21..25 -> Kind.RAIN
        13, 14, 15, 16, 17, 26, 27, 28 -> Kind.SNOW
        null -> Kind.SUNNY
        else -> Kind.FOG
    }

    fun getWeatherIconRes(wtid: String?): Int = kind(wtid).icon

    fun getWeatherIcon(wtid: String?, night: Boolean): Int = kind(wtid).icon

    fun getWeatherIcon(wtid: String?): Int = kind(wtid).icon

    fun weatherIcon(wtid: String?, night: Boolean): Int = kind(wtid).icon

    fun getBackgroundRes(wtid: String?): Int = kind(wtid).background

    fun getBottomBgRes(wtid: String?): Int = kind(wtid).background

    /** No animations ship with the app: the "path" names the kind, and the background shows it. */
    fun getLottiePath(wtid: String?): String = kind(wtid).name

    fun getAnimRes(wtid: String?): Int = kind(wtid).background

    fun applyBackground(current: LottieAnimationView, background: LottieAnimationView, path: String, anim: Int) {
        current.setBackgroundResource(anim)
        background.setBackgroundResource(anim)
    }

    fun getWeatherList(): List<WeatherBean>? = RegionRepository.weatherList

    fun savedCities(): List<WeatherBean> = RegionRepository.weatherList

    fun airColor(level: String, view: ShapeView) = view.setShape(bgColor = AqiLevel.aqiBgColor(level))

    fun setAqiStyle(level: String, view: ShapeView) = airColor(level, view)

    /** The level's name on its colour. */
    fun setLevelStyle(level: String, view: ShapeView) {
        view.text = level
        airColor(level, view)
    }

    /** The background of an air level's card: good, middling or bad. */
    fun aqiBackground(level: String?): Int = when (AqiLevel.aqiBgColor(level)) {
        // Compares colours, not text. Any level starting with 优 or 良 shares the 良 colour and gives
        // tab_aqi_good, and one containing 轻 gives tab_aqi_mid. Null or empty is TRANSPARENT,
        // matches neither and gives tab_aqi_bad.
        AqiLevel.aqiBgColor("良") -> R.color.tab_aqi_good
        AqiLevel.aqiBgColor("轻度") -> R.color.tab_aqi_mid
        else -> R.color.tab_aqi_bad
    }

    /** The level of an AQI value by the national bands (0 to 50 优, to 100 良, ...), "" for none. */
    fun getAqiLevel(aqi: String?): String {
        // Blank or non-numeric text returns "" before any band is checked. Each band includes its
        // top, so 100 is 良 and 101 is 轻度污染, and negatives count as 优.
        val value = aqi?.trim()?.toIntOrNull() ?: return ""
        return when {
            value <= 50 -> "优"
            value <= 100 -> "良"
            value <= 150 -> "轻度污染"
            value <= 200 -> "中度污染"
            value <= 300 -> "重度污染"
            else -> "严重污染"
        }
    }

    /** The air badge's background for a level, first of its looks. */
    fun getAqiBackground(level: String?): IntArray = intArrayOf(aqiBackground(level))

    object AqiLevel {
        // Matched by prefix and substring, so full names work too: 轻度污染 contains 轻 and gets the
        // middle colour, while 中度污染 or any other non-empty text gets the last.
        fun aqiBgColor(level: String?): Int = when {
            level.isNullOrEmpty() -> Color.TRANSPARENT
            level.startsWith("优") || level.startsWith("良") -> Color.parseColor("#FF4CAF50")
            level.contains("轻") -> Color.parseColor("#FFF5A623")
            else -> Color.parseColor("#FFE53935")
        }
    }
}
