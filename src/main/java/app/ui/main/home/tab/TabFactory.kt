/*
 * Builds and configures the tab item for one of the four tags in tabTags, always as an AltTabItem,
 * so its fragments come from AltTabItem.createFragment. Each branch sets the title, icon and
 * command. Every tab except weather also gets a tracking event from AdSlotIds.TrackEvent, so
 * weather's event stays null.
 */
package app.ui.main.home.tab

import com.melrivik.xiangyu.R
import app.feature.main.common.config.AdSlotIds

class TabFactory {

    companion object CREATOR {

        /**
         * This order is the order in which TabRegistry lists the tabs.
         */
        private val TAB_TAGS = arrayOf(BottomTabItem.TAB_WEATHER, BottomTabItem.TAB_FORTY, BottomTabItem.TAB_CALENDAR, BottomTabItem.TAB_TOOLBOX)

        val tabTags: Array<String>
            get() = TAB_TAGS

        fun createTab(cmd: String): BottomTabItem? {
            var item: BottomTabItem? = null
            // Tags with no branch, such as TAB_SETTING or TAB_STREAM, leave item null, and the
            // caller skips them.
            when (cmd) {
                BottomTabItem.TAB_WEATHER -> {
                    item = AltTabItem()
                    item.title = "天气"
                    item.iconRes = R.drawable.select_tab_bt_weather
                    item.setCmd(cmd)
                }
                BottomTabItem.TAB_CALENDAR -> {
                    item = AltTabItem()
                    item.title = "日历"
                    item.iconRes = R.drawable.select_tab_bt_calendar
                    item.setCmd(cmd)
                    item.event = AdSlotIds.TrackEvent.calendarEvent()
                }
                BottomTabItem.TAB_TOOLBOX -> {
                    item = AltTabItem()
                    item.title = "实用"
                    item.iconRes = R.drawable.select_tab_bt_setting
                    item.setCmd(cmd)
                    item.event = AdSlotIds.TrackEvent.toolboxEvent()
                }
                BottomTabItem.TAB_FORTY -> {
                    item = AltTabItem()
                    item.title = "40日"
                    item.iconRes = R.drawable.select_tab_bt_forty
                    item.setCmd(cmd)
                    item.event = AdSlotIds.TrackEvent.fortyEvent()
                }
            }
            return item
        }
    }
}
