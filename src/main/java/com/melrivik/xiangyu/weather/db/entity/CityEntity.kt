/*
 * A Room row keyed by code, with the other columns named after their properties. cityName has no
 * backing field, so it is a read-only alias of city rather than a column; latitude and longitude
 * default to 0.0.
 */
package com.melrivik.xiangyu.weather.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One region of the bundled region table: a district, or a city itself (regionName equal to the
 * city's name), with its region code and centre.
 */
@Entity(tableName = "city")
class CityEntity {
    @PrimaryKey
    @ColumnInfo(name = "code")
    var code: String = ""
    var province: String? = null
    var city: String? = null
    var regionName: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    val cityName: String? get() = city
}
