/*
 * Holds the path strings that name each screen of the main module, one constant per screen,
 * following the pattern "/main/" plus a screen class name. Other code refers to screens through
 * these names rather than repeating the literals.
 */
package app.feature.main.common.config;

public class RoutePaths {

    /**
     * As public static final String literals these are compile-time constants and are inlined into
     * the classes that use them, so a changed value reaches those classes only when they are
     * recompiled.
     */
    public static final String MAIN_ROUTE = "/main/MainActivity";
    public static final String SPLASH_ROUTE = "/main/SplashActivity";
    public static final String LISTEN_WEATHER_ROUTE = "/main/ListenWeatherActivity";
    public static final String CALENDAR_ROUTE = "/main/CalendarActivity";
    /**
     * WEB_VIEW_ROUTE and WEB_ROUTE hold the same string, so both names lead to the same
     * destination; editing one alone makes them differ.
     */
    public static final String WEB_VIEW_ROUTE = "/main/WebActivity";
    public static final String WEATHER_ROUTE = "/main/WeatherActivity";
    public static final String CITY_2ND_ROUTE = "/main/City2ndActivity";
    public static final String CITY_SELECT_ROUTE = "/main/CitySelectActivity";
    public static final String AIR_ROUTE = "/main/AirActivity";
    public static final String ALMANAC_ROUTE = "/main/AlmanacActivity";
    public static final String CITY_LIST_MANAGE_ROUTE = "/main/CityListManageActivity";
    public static final String FIT_WEATHER_ROUTE = "/main/FitWeatherActivity";
    public static final String AIR_RANK_ROUTE = "/main/AirRankActivity";
    public static final String CITY_SEARCH_ROUTE = "/main/CitySearchActivity";
    public static final String MORE_RAIN_FALL_ROUTE = "/main/MoreRainFallActivity";
    public static final String TYPHOON_ROUTE = "/main/TyphoonActivity";
    public static final String WEATHER_WIDGET_ROUTE = "/main/WeatherWidgetActivity";
    public static final String FORTY_WEATHER_ROUTE = "/main/FortyWeatherActivity";
    public static final String INFO_DETAIL_ROUTE = "/main/InfoDetailActivity";
    public static final String WEATHER_VIDEO_ROUTE = "/main/WeatherVideoActivity";
    public static final String WEATHER_MAP_ROUTE = "/main/WeatherMapActivity";
    public static final String AIR_MAP_ROUTE = "/main/AirMapActivity";
    public static final String WEB_ROUTE = "/main/WebActivity";
    public static final String SETTINGS_ROUTE = "/main/SettingsActivity";
    public static final String ABOUT_US_ROUTE = "/main/AboutUsActivity";
    public static final String PUSH_SETTING_ROUTE = "/main/PushSettingActivity";
    public static final String BE_BUG_ROUTE = "/main/BeBugActivity";
    public static final String HIGH_ALERT_ROUTE = "/main/HighAlertActivity";
    public static final String AD_SET_ROUTE = "/main/AdSetActivity";
}
