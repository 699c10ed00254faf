/*
 * Adds to the base weather row binding: the first row's time label is bold and the others are
 * normal. It also draws each row's temperature line from the previous, current and next values.
 */
package yttt.YRyRTRY.TTrYRtRr.TY.TTrYRtRr

import android.graphics.Typeface
import android.widget.TextView
import com.melrivik.thirdlibrary.widget.smartlayout.adapter.SmartViewHolder
import com.melrivik.xiangyu.R
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.privovan.shunxin.weather.widget.weather.BaseTemperatureView
import yttt.TtTTY.yryTTY.YYRYTRy.AppContext
import yttt.TtTTY.yryTTY.tyRyy.toTemp

open class TemperatureItemAdapter : BaseWeatherAdapter() {

    override fun bindItem(holder: SmartViewHolder, item: Any, position: Int) {
        // The base binding runs first; the typeface is then set in both branches, so a reused row
        // never keeps a bold label.
        super.bindItem(holder, item, position)
        if (position == 0)
            holder.findView<TextView>(R.id.time).typeface = Typeface.defaultFromStyle(Typeface.BOLD);
        else
            holder.findView<TextView>(R.id.time).typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
    }

    override fun bindTemperature(holder: SmartViewHolder, pre: Int, weather: WeatherBean.YbhsBean.WeatherDetailBean?, position: Int, next: Int) {
        // When weather is null, the chart is left untouched.
        weather?.run {
            // The current point is tc converted by toTemp, drawn between pre and next, and the
            // last argument is true only for position 0.
            holder.findView<BaseTemperatureView>(R.id.weather_char)
                .setLineData(
                    AppContext.context.resources.getColor(R.color._24_lineColor),
                    dayColor(),
                    dayPointColor(),
                    pre,
                    tc.toTemp(),
                    next,
                    position == 0
                )
        }
    }

}
