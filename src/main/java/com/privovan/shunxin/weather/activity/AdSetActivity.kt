/*
 * Shows the personalised-ad switch and writes each change to the key-value store the moment it is
 * toggled, with no separate save step.
 */
package com.privovan.shunxin.weather.activity

import android.os.Bundle
import android.widget.Switch
import app.kit.utils.KvStore
import com.melrivik.baselibrary.base.BaseActivity
import com.melrivik.thirdlibrary.widget.TitleBar
import com.melrivik.xiangyu.R

/**
 * The ad setting: the personalised-ad switch, kept under "ad_set_key" (on until turned off), where
 * the ad SDKs' start-up (ThirdInitHelper) reads it.
 */
open class AdSetActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_ad_set

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TitleBar>(R.id.title).setTitleStr(getString(R.string.settings_ad_set))
        val switch = findViewById<Switch>(R.id.sw_personal_ad)
        // A key that was never written reads as true, so on a fresh install the switch starts on.
        switch.isChecked = KvStore.getBoolean(AD_SET_KEY, true)
        switch.setOnCheckedChangeListener { _, checked -> KvStore.put(AD_SET_KEY, checked) }
    }

    companion object {
        /**
         * Any other code reading this setting must use the same key and the same default of true.
         */
        const val AD_SET_KEY = "ad_set_key"
    }
}
