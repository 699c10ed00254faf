/*
 * Builds the whole screen in onCreate. The day is resolved once, and the same CalendarDate feeds
 * the date header and the five-phase view. The ad slot is asked to load. The almanac entries
 * arrive later from a coroutine.
 */
package com.privovan.shunxin.calendar.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import base.calendar.entity.CalendarDate
import com.melrivik.xiangyu.calendar.db.CalendarDatabase
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.ActivityAlmanacBinding
import com.privovan.shunxin.weather.ext.appViewModel
import kotlinx.coroutines.launch
import lib.weather.core.ad.AdSlots
import lib.weather.core.ad.config.AdSizeConfig
import org.joda.time.LocalDate

/** The almanac of the picked day (the app-wide dateData, else today): its dates, five phases, 宜 and 忌. */
open class AlmanacActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAlmanacBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val day = CalendarDate.of(appViewModel().dateData.value ?: LocalDate.now())
        binding.toolbar.setTitle(getString(R.string.calendar_almanac_title))
        binding.dataTitle.setDate(day)
        binding.wuxing.setDate(day)
        binding.advMaterialView.loadAd(AdSlots.defaultSlot(), AdSizeConfig.width() - 24)
        // lifecycleScope cancels this lookup when the activity is destroyed.
        lifecycleScope.launch { binding.yiji.setData(CalendarDatabase.almanac(day)) }
    }
}
