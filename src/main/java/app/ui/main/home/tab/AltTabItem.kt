/*
 * Picks the fragment for a bottom-bar tab from its command, reusing an attached fragment if one is
 * set, and builds XyToolboxFragment and XyFortyWeatherFragment where the base class builds
 * ToolboxFragment and FortyWeatherFragment.
 */
package app.ui.main.home.tab

import androidx.fragment.app.Fragment
import com.privovan.shunxin.weather.fragment.CalendarFragment
import com.privovan.shunxin.weather.fragment.SettingFragment
import com.privovan.shunxin.weather.fragment.WeatherFragment
import com.privovan.shunxin.weather.fragment.XyFortyWeatherFragment
import com.privovan.shunxin.weather.fragment.XyToolboxFragment

class AltTabItem : BottomTabItem() {
    override fun createFragment(): Fragment {
        if (fragment != null) {
            return fragment!!
        }
        // Nothing is stored here, so each call makes a new fragment until attachFragment sets one;
        // a null or unknown command such as TAB_STREAM falls back to WeatherFragment.
        return when (getCmd()) {
            BottomTabItem.TAB_WEATHER -> WeatherFragment()
            BottomTabItem.TAB_SETTING -> SettingFragment()
            BottomTabItem.TAB_TOOLBOX -> XyToolboxFragment()
            BottomTabItem.TAB_CALENDAR -> CalendarFragment()
            BottomTabItem.TAB_FORTY -> XyFortyWeatherFragment()
            else -> WeatherFragment()
        }
    }
}
