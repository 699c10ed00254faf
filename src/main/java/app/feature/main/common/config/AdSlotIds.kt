/*
 * Gives the tracker's event and slot names as functions that each return one fixed string, grouped
 * by use: TrackEvent for the weather tab, its nested Ids for the city list, and Click for tap
 * kinds paired with their id. Callers read every name through a call, so a changed literal reaches
 * them all.
 */
package app.feature.main.common.config

/**
 * Names of the tracked events of the weather tab, and the ad config a city change resets.
 */
object AdSlotIds {
    object TrackEvent {
        fun pageExpose() = "page_expose"
        fun settingsClick() = "settings_click"
        fun warnShow() = "warn_show"
        fun warnClick() = "warn_click"
        fun airShow() = "air_show"
        fun airClick() = "air_click"
        fun weatherClick() = "weather_click"
        fun typhoonShow() = "typhoon_show"
        fun typhoonClick() = "typhoon_click"
        fun speakClick() = "speak_click"
        fun listenWeatherEvent() = "listen_weather"
        fun fromWhereScene() = "from_where"
        fun defaultScene() = "default"
        fun weatherSlot() = "weather_slot"
        fun lifeSlot() = "life_slot"
        fun cctvSlot() = "cctv_slot"
        fun fortySlot() = "forty_slot"
        fun stickSlot() = "stick_slot"
        fun adSlotKey() = "page_switch"
        fun firstPageEvent() = "first_page"
        fun firstPageEventPlain() = "first_page_plain"
        fun secondPageEvent() = "second_page"
        fun secondPageEventPlain() = "second_page_plain"

        /** The city list's events. */
        object Ids {
            fun editCityEvent() = "edit_city"
            fun locationUncheckEvent() = "location_uncheck"
            fun cityUncheckEvent() = "city_uncheck"
        }
    }

    /**
     * Each constant carries the id string sent for that tap; ITEM is the only kind.
     */
    enum class Click(val id: String) { ITEM("item_click") }

    class AdConfig {
        companion object {
            /**
             * Builds a new AdConfig on every call; the class has no state, so all instances are
             * alike.
             */
            fun default() = AdConfig()
        }
    }
}
