/*
 * Inflates the home cctv layout into itself, hidden at first; setCCTV shows it and writes ptime
 * once the weather is known.
 */
package core.view.base.widget.common.cctv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.melrivik.baselibrary.ext.setVisible
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.net.bean.WeatherBean

/**
 * The CCTV forecast card: shown when the weather has a video, with its publish time.
 */
open class BaseCctvView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_home_cctv, this, true)
        // Stays hidden until setCCTV runs, so an empty card never appears.
        setVisible(false)
    }

    fun setCCTV(weather: WeatherBean) {
        val cctv = weather.cctv
        // A null cctv or an empty video_url hides the card; ptime is still written, as empty text
        // when absent.
        setVisible(!cctv?.video_url.isNullOrEmpty())
        findViewById<TextView>(R.id.tv_cctv_time)?.text = cctv?.ptime ?: ""
    }
}
