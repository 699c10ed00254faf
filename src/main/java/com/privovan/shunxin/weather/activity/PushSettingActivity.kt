package com.privovan.shunxin.weather.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The weather-notice settings screen that the settings page's notice row opens. That row shows
 * only while there are weather notices, and nothing in the app posts any, so the screen has no
 * content of its own yet.
 */
open class PushSettingActivity : AppCompatActivity()
