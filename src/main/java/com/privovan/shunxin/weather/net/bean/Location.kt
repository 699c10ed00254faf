/*
 * Coordinates default to 0.0 and names to empty, so check state before using them.
 */
package com.privovan.shunxin.weather.net.bean

/** A location result. state 1 is success; 5 is a missing permission. */
class Location {
    var state: Int = 0
    var errorCode: String = ""
    var errorMessage: String = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var province: String = ""
    var city: String = ""
    var district: String = ""
}
