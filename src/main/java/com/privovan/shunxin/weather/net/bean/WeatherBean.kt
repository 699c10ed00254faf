/*
 * Holds one region's weather as nested classes of plain mutable properties, with no logic of its
 * own. Every string starts as "" and every list or nested object as null, so a reader has to tell
 * an absent part from an empty one. The views read ybhs and ybds with orEmpty() and falls with
 * safe calls, and HighAlertView.setData takes only a non-null list of warnings.
 */
package com.privovan.shunxin.weather.net.bean

/**
 * One region's weather as the weather API answers it. regioncode, regionname, isLocation,
 * location and refreshTime are the app's own fields, set when the answer is saved.
 */
class WeatherBean {
    var regioncode: String = ""
    var regionname: String = ""
    var isLocation: Boolean = false
    var location: Location? = null
    var refreshTime: Long = 0L
    /** Where the region lies, for its maps. */
    var latitude: String = ""
    var longitude: String = ""
    /** Server time in seconds. */
    var time: String = ""
    var tc: String = ""
    var tcr: String = ""
    var wt: String = ""
    var wtid: String = ""
    var wdir: String = ""
    var ws: String = ""
    var rh: String = ""
    var uvlv: String = ""
    var aqi: String = ""
    var aqiLevel: String = ""
    var typhoon: String = ""
    var rssDesc: String = ""
    var tcDesc: String = ""
    /**
     * Null when absent, not empty; HighAlertView.setData needs a non-null list, so a caller
     * replaces null first.
     */
    var warns: List<Warns>? = null
    var ybhs: List<YbhsBean>? = null
    var ybds: List<YbdsBean>? = null
    var prediction: List<PredictionBean>? = null
    var lifes: List<LifesBean>? = null
    var homeDetail: HomeDetailBean? = null
    var wtablesNew: List<WtablesNewBean>? = null
    /**
     * WeatherMiddleLayout shows its rain block only when this and its desc are both non-null and
     * desc is non-empty.
     */
    var falls: FallsBean? = null
    var cctv: CctvBean? = null

    class Warns {
        var type: String = ""
        var level: String = ""
        var title: String = ""
        var content: String = ""
        var time: String = ""
    }

    /** One hour of the 24-hour forecast. */
    class YbhsBean {
        var fct: String = ""
        var tc: String = ""
        var wt: String = ""
        var wtid: String = ""
        var sunrise: String = ""
        var sunset: String = ""

        class WeatherDetailBean {
            var tc: String = ""
        }
    }

    /** One day of the 15-day forecast. */
    class YbdsBean {
        var fct: String = ""
        var wtd: String = ""
        var wtn: String = ""
        var wtdid: String = ""
        var wtnid: String = ""
        /**
         * Ints, unlike the other fields of this class, so a missing value reads as 0 rather than
         * "".
         */
        var tcd: Int = 0
        var tcn: Int = 0
        var wdir: String = ""
        var ws: String = ""
        var aqi: String = ""
        var aqiLevel: String = ""
    }

    class PredictionBean {
        var fct: String = ""
        var wt: String = ""
        var wtid: String = ""
        var tcr: String = ""
        var wdir: String = ""
        var ws: String = ""
        var aqi: String = ""
        var aqiLevel: String = ""
        var descs: List<DescsBeanX>? = null

        /**
         * Adds nothing to DescsBean: it carries the same name and desc.
         */
        class DescsBeanX : DescsBean()
    }

    /**
     * Open only so that DescsBeanX can extend it; HomeDetailBean lists the base type itself.
     */
    open class DescsBean {
        var name: String = ""
        var desc: String = ""
    }

    class HomeDetailBean {
        var rh: String = ""
        var stc: String = ""
        var descs: List<DescsBean>? = null
    }

    class LifesBean {
        var name: String = ""
        var desc: String = ""
    }

    /** Today and tomorrow. */
    class WtablesNewBean {
        var fct: String = ""
        var date: String = ""
        var tcr: String = ""
        var wt: String = ""
        var wtid: String = ""
    }

    /** The next two hours of rain: one value a step, in mm/h. */
    class FallsBean {
        /**
         * Passed to the rain chart as an empty list when null.
         */
        var rss: List<Float>? = null
        var rssPre: String = ""
        var desc: String = ""
    }

    class CctvBean {
        var video_url: String = ""
        var cover: String = ""
        var ptime: String = ""
    }
}
