package com.privovan.shunxin.weather.activity

import android.os.Bundle
import com.melrivik.baselibrary.base.BaseActivity
import com.melrivik.thirdlibrary.widget.TitleBar
import com.melrivik.xiangyu.R
import weather.video.VideoFragment

/** The weather video page: the content SDK's video feed under a title bar, hosted by the video tab's own fragment. */
open class WeatherVideoActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_weather_video

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TitleBar>(R.id.title).setTitleStr(getString(R.string.video_title))
        // A recreated page gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.video_container, VideoFragment()).commit()
        }
    }
}
