/*
 * Reads the region code, name and a location flag from the intent, titles the page with the name,
 * and asks AirModel, injected by Koin, to load the air. The observer fills the card, hides the
 * empty text and shows the update time each time air data arrives. The ranking page gets the same
 * code; the map page gets none. A missing code or name extra becomes an empty string.
 */
package com.melrivik.xiangyu

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.melrivik.thirdlibrary.widget.TitleBar
import com.privovan.shunxin.weather.model.AirModel
import com.privovan.shunxin.weather.net.bean.AirBean
import com.privovan.shunxin.weather.widget.weather.BaseRealtimeAirCardView
import org.koin.android.ext.android.inject

/**
 * The air now of a region (extras "code", "name", "location"), from the air API: AQI, level and
 * pollutants, the time it was measured, and the ways to the nationwide ranking and the air map. Until the air
 * arrives, or when the region has none, the empty text shows.
 */
@Route(path = "/main/AirActivity")
class AirActivity : AppCompatActivity() {
    private val airModel: AirModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_air)
        val code = intent.getStringExtra("code").orEmpty()
        findViewById<TitleBar>(R.id.title).setTitleStr("${intent.getStringExtra("name").orEmpty()}空气质量")
        val card = findViewById<BaseRealtimeAirCardView>(R.id.air_layout)
        // This is the air page already: its card opens nothing more.
        card.setOnClickListener(null)
        // Bound to this activity's lifecycle; the empty view is only ever hidden here, so it stays
        // when no data arrives.
        airModel.getAirLiveData().observeSafely(this, Observer<AirBean> {
            card.bindData(it, code)
            findViewById<View>(R.id.air_empty).visibility = View.GONE
            findViewById<TextView>(R.id.time).text = "${it.time}更新"
        })
        findViewById<View>(R.id.air_rank).setOnClickListener {
            ARouter.getInstance().build("/main/AirRankActivity").withString("code", code).navigation()
        }
        findViewById<View>(R.id.air_map).setOnClickListener { ARouter.getInstance().build("/main/AirMapActivity").navigation() }
        // The location flag defaults to false when the extra is missing.
        airModel.loadAir(intent.getBooleanExtra("location", false), code)
    }
}
