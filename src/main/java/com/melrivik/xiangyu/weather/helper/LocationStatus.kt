/*
 * updateLocation keeps state equal to the new location's state. Assigning location directly skips
 * that step and leaves state as it was.
 */
package com.melrivik.xiangyu.weather.helper

import com.privovan.shunxin.weather.net.bean.Location

/** The last location result: its state (1 is success) and whether one has arrived since start. */
object LocationStatus {
    var state = 0
    var locationRequested = false
    var location = Location()

    fun updateLocation(location: Location) {
        this.location = location
        state = location.state
    }
}
