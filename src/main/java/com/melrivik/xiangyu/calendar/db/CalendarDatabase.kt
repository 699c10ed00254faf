/*
 * get() builds the Room database from the bundled asset on first use and stores it in
 * WeatherApp.appViewModel, so later calls reuse it. almanac looks a day up by its jianXing and
 * dayGanZhi values. The DAO is created lazily once per database instance.
 */
package com.melrivik.xiangyu.calendar.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.kit.utils.AppContext
import base.calendar.entity.CalendarDate
import com.melrivik.xiangyu.weather.app.WeatherApp
import weather.app.main.db.almanac.YjData
import weather.app.main.db.almanac.YjDataDao
import weather.app.main.db.almanac.YjDataDao_Impl

/**
 * The almanac, prefilled from the bundled asset database. The app keeps one, in the app-wide
 * model's calendarDatabase.
 */
@Database(entities = [YjData::class], version = 1, exportSchema = false)
abstract class CalendarDatabase : RoomDatabase() {

    private val yjDataDao: YjDataDao by lazy { YjDataDao_Impl(this) }

    fun yjDataDao(): YjDataDao = yjDataDao

    companion object {
        /**
         * If appViewModel's calendarDatabase is ever cleared, the next call builds a new database
         * from the asset and stores it again.
         */
        fun get(): CalendarDatabase = WeatherApp.appViewModel.calendarDatabase
            ?: Room.databaseBuilder(AppContext.context, CalendarDatabase::class.java, "almanac")
                .createFromAsset("almanac.db").build()
                .also { WeatherApp.appViewModel.calendarDatabase = it }

        /** The almanac row of [day], or null when the almanac has none. */
        suspend fun almanac(day: CalendarDate): YjData? =
            get().yjDataDao().searchByNames(day.jianXing, day.dayGanZhi).firstOrNull()
    }
}
