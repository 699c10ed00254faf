package com.privovan.shunxin.weather.activity

import android.os.Bundle
import com.melrivik.baselibrary.base.BaseActivity
import com.melrivik.thirdlibrary.widget.TitleBar
import com.melrivik.xiangyu.R

/** The widget page: the app's desktop widget as a card (WidgetItemView) that says how to add it. */
open class WeatherWidgetActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_weather_widget

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TitleBar>(R.id.title).setTitleStr(getString(R.string.widget_title))
    }
}
