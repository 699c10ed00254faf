package com.privovan.shunxin.weather.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.kit.utils.KvStore
import com.melrivik.baselibrary.base.BaseActivity
import com.melrivik.baselibrary.ext.orNew
import com.melrivik.thirdlibrary.widget.TitleBar
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.config.AppSettings
import com.melrivik.xiangyu.weather.ext.EventReporter
import com.melrivik.xiangyu.weather.helper.RegionRepository
import com.melrivik.xiangyu.weather.window.PushTimePikerWindow
import com.my.sdk.stpush.STPushManager
import com.my.sdk.stpush.open.Tag
import com.privovan.shunxin.weather.ext.appViewModel
import com.privovan.shunxin.weather.net.bean.LastPushTimeBean
import com.xm.xmcommon.XMParam

/**
 * The weather-notice screen that the settings page's notice row opens: the morning and evening
 * push times ("HH:mm"), each picked on the time wheel. A picked time is kept as the last push time
 * (AppSettings.LAST_PUSH, which AppViewModel falls back to) and goes with the push city to the push
 * tags, in the order AppViewModel sets them.
 */
open class PushSettingActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_push_setting

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TitleBar>(R.id.title).setTitleStr(getString(R.string.start_setting_notice))
        showTimes()
        findViewById<View>(R.id.rel_day_time).setOnClickListener { pickTime(DAY_HOURS, true) }
        findViewById<View>(R.id.rel_night_time).setOnClickListener { pickTime(NIGHT_HOURS, false) }
    }

    private fun lastPush() = KvStore.getObject(AppSettings.LAST_PUSH, LastPushTimeBean::class.java).orNew()

    private fun showTimes() {
        val lastPush = lastPush()
        findViewById<TextView>(R.id.tv_day_time).text = lastPush.dayTime.ifEmpty { getString(R.string.settings_push_unset) }
        findViewById<TextView>(R.id.tv_night_time).text = lastPush.nightTime.ifEmpty { getString(R.string.settings_push_unset) }
    }

    /** Opens the wheel on [hours], standing on the time kept, or on the first hour. */
    private fun pickTime(hours: IntRange, isDay: Boolean) {
        val time = (if (isDay) lastPush().dayTime else lastPush().nightTime).split(":")
        val hour = time[0].toIntOrNull() ?: hours.first
        val minute = time.getOrNull(1)?.toIntOrNull() ?: 0
        // The wheel takes list positions: hours from hours.first, minutes in steps of 10.
        EventReporter.showPopup(this, PushTimePikerWindow(this, hours.first, hours.last, hour - hours.first, minute / 10) { h, m ->
            savePushTime(String.format("%02d:%02d", h, m), isDay)
        })
    }

    private fun savePushTime(time: String, isDay: Boolean) {
        val lastPush = lastPush().apply { if (isDay) dayTime = time else nightTime = time }
        KvStore.putObject(AppSettings.LAST_PUSH, lastPush)
        // The push city is the located one once push is registered, else the first saved city.
        val city = appViewModel().pushCity
        if (city.code.isEmpty()) RegionRepository.weatherList.firstOrNull()?.let {
            city.code = it.regioncode
            city.city = it.regionname
            city.isLocation = it.isLocation
        }
        city.dayTime = lastPush.dayTime
        city.nightTime = lastPush.nightTime
        STPushManager.getInstance().setTag(this, Tag(lastPush.dayTime), Tag(lastPush.nightTime), Tag(XMParam.getAppVer()), Tag(city.code))
        showTimes()
    }

    companion object {
        /** The hours a morning and an evening push may be set to. */
        val DAY_HOURS = 6..11
        val NIGHT_HOURS = 17..22
    }
}
