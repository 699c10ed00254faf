package com.melrivik.xiangyu.weather.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.melrivik.xiangyu.weather.db.entity.CityEntity

/** Queries of the bundled region table. */
@Dao
interface WeatherDao {
    /** Regions whose name matches a LIKE pattern. */
    @Query("SELECT * FROM city WHERE regionName LIKE :name")
    fun queryCity(name: String): LiveData<List<CityEntity>>

    /** The city of that name and its districts. */
    @Query("SELECT * FROM city WHERE city = :cityName")
    fun findByCityName(cityName: String): LiveData<List<CityEntity>>

    /** The provinces, in region-code order. */
    @Query("SELECT province FROM city GROUP BY province ORDER BY MIN(code)")
    fun queryProvinces(): LiveData<List<String>>

    /** The cities of a province, each as its own entry (regionName equal to the city's name). */
    @Query("SELECT * FROM city WHERE province = :province AND regionName = city ORDER BY code")
    fun findByProvince(province: String): LiveData<List<CityEntity>>

    /** The region whose centre is nearest to a point. */
    @Query("SELECT * FROM city ORDER BY (latitude - :latitude) * (latitude - :latitude) + (longitude - :longitude) * (longitude - :longitude) LIMIT 1")
    fun nearest(latitude: Double, longitude: Double): CityEntity?
}
