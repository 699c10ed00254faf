/*
 * Holds the remote control config as mutable fields. Every list and nested bean is null until set,
 * and almost every setting is a string, counts and times included, so readers must check for null
 * and parse values themselves.
 */
package com.privovan.shunxin.weather.net.bean

/** The remote control config: feature switches, popups, update and ad settings. */
class ControlBean {
    /** Seconds between control requests. */
    var polling_time: String = ""
    var swtich_all: List<SwtichAllBean>? = null
    var local_pop: List<LocalPopBean>? = null
    var android_software_update: AndroidSoftwareUpdateBean? = null
    var app_audit: AppAuditBean? = null
    var info_stream: List<InfoStreamBean>? = null
    var adv_pop: List<AdvPopBean>? = null
    var adv_window: List<AdvWindowBean>? = null
    var top_ad: List<TopAd>? = null
    var message_confirm: List<MESSAGE_CONFIRM>? = null
    var quick_control: List<QuickControl>? = null
    var user_need: UserNeed? = null
    var cctv: List<CctvBean>? = null
    /** The hot cities offered when adding a city. */
    var hot_city: List<HotCityBean>? = null

    /** "1" turns a switch on. */
    class SwtichAllBean {
        var smallvideo: String = ""
        var infostreamtap: String = ""
        var infostream: String = ""
        var calendar: String = ""
        var tabfuntion: String = ""
        var fortydaytab: String = ""
        var settap: String = ""
        var adrightdown: String = ""
        var report: String = ""
    }

    /** The location-permission reminder: first after mday days, then every days, at most times. */
    class LocalPopBean {
        /**
         * All three are nullable text, so a missing value stays null rather than empty.
         */
        var mday: String? = null
        var days: String? = null
        var times: String? = null
    }

    class AndroidSoftwareUpdateBean {
        /**
         * Every update setting is text, empty until set.
         */
        var update2v: String = ""
        var update_type: String = ""
        var remind_days: String = ""
        var des: String = ""
        var url: String = ""
        var file_md5: String = ""
    }

    class AppAuditBean {
        var onoff: String = ""
    }

    class InfoStreamBean {
        var appid: String = ""
        var appkey: String = ""
        /**
         * Nullable, unlike the appid and appkey strings beside it.
         */
        var column: MutableList<String>? = null
    }

    class AdvPopBean {
        /**
         * The intervals and counts here are text and need parsing before any arithmetic.
         */
        var first_open_interval: String = ""
        var launch_times: String = ""
        var everyday_show_times: String = ""
        var open_inerval: String = ""
        var count_down: String = ""
    }

    class AdvWindowBean {
        var display_starttime: String = ""
        var display_stoptime: String = ""
        /**
         * The image and link may be null, while the display times default to empty.
         */
        var img: String? = null
        var window_url: String? = null
    }

    class TopAd {
        var open_limit: String = ""
        var open_inerval: String = ""
        var hide_times: String = ""
    }

    class MESSAGE_CONFIRM {
        var is_up_message: String = ""
        /**
         * Null when no delay is given, unlike is_up_message, which defaults to empty.
         */
        var first_show_seconds: String? = null
    }

    class QuickControl {
        /**
         * The only Boolean among the nested settings, false until set.
         */
        var isCPBootEnable: Boolean = false
    }

    class UserNeed {
        var title: String = ""
        var contact: String = ""
    }

    class CctvBean {
        var title: String? = null
        var sub_title: String? = null
        /**
         * cover defaults to empty, while the titles may be null.
         */
        var cover: String = ""
    }

    class HotCityBean {
        var title: String = ""
        var code: String = ""
    }

    /**
     * Declares no fields.
     */
    class CPS
}
