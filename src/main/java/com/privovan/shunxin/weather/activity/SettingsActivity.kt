package com.privovan.shunxin.weather.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import com.melrivik.baselibrary.base.BaseActivity
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.fragment.SettingFragment

/**
 * The settings screen that the weather tab's settings button opens: the settings page, in its back
 * mode (a back arrow and the page's ad slot).
 */
open class SettingsActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_settings

    override fun initData(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_setting, SettingFragment().apply { arguments = bundleOf("isBack" to true) })
                .commit()
        }
    }
}
