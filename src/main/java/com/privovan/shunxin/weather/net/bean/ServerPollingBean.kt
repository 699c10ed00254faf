/*
 * The outer class holds nothing itself; only its nested beans carry the map switch setting.
 */
package com.privovan.shunxin.weather.net.bean

class ServerPollingBean {
    class DataBeanTemp {
        var map_sdk_switch: List<MapSdkSwitch>? = null
    }

    class MapSdkSwitch {
        var map_select: String = ""
    }
}
