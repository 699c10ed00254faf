package com.privovan.shunxin.weather.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.fragment.FortyWeatherFragment

/** The 40-day screen: the subclass's 40-day fragment, full screen. */
abstract class FortyWeatherActivity : AppCompatActivity() {
    abstract fun createFragment(): FortyWeatherFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forty_weather)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, createFragment()).commit()
        }
    }
}
