/*
 * points stays null until filled, and every point's coordinates default to 0.0 until set.
 */
package com.privovan.shunxin.weather.net.bean

/** The typhoon now and its track, oldest point first. */
class TyphoonBean {
    var name: String = ""
    var code: String = ""
    var level: String = ""
    var points: List<Point>? = null

    class Point {
        var time: String = ""
        var latitude: Double = 0.0
        var longitude: Double = 0.0
        var level: String = ""
        /** Wind speed near the centre, m/s. */
        var speed: String = ""
    }
}
