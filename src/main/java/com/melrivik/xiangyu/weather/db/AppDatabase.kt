/*
 * Room database over the city table, kept as one lazily built instance shared by the whole
 * process. get() and holder both go through openDatabase, so whichever is called first builds the
 * database and later calls reuse it; cityDao returns the same DAO as getWeatherDao.
 */
package com.melrivik.xiangyu.weather.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.kit.utils.AppContext
import com.melrivik.xiangyu.weather.db.dao.WeatherDao
import com.melrivik.xiangyu.weather.db.entity.CityEntity

@Database(entities = arrayOf(CityEntity::class), version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun getWeatherDao(): WeatherDao

    fun cityDao(): WeatherDao = getWeatherDao()

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        // Created once, prefilled from the bundled asset database
        private fun openDatabase(): AppDatabase {
            if (instance == null) {
                synchronized(AppDatabase::class.java) {
                    // Checking again under the lock stops two threads that both passed the first
                    // check from each building an instance.
                    if (instance == null) {
                        instance = Room.databaseBuilder(
                            AppContext.context,
                            AppDatabase::class.java, "weather"
                        ).createFromAsset("cbcaiyun.db").build()
                    }
                }
            }
            return instance!!
        }

        fun get(): WeatherDao = openDatabase().getWeatherDao()

        val holder: AppDatabase get() = openDatabase()
    }
}
