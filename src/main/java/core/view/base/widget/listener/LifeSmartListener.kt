/*
 * Writes one LifesBean's name and desc into the row's two text views.
 */
package core.view.base.widget.listener

import com.melrivik.baselibrary.widget.smartlayout.adapter.SmartViewHolder
import com.melrivik.baselibrary.widget.smartlayout.listener.SmartDataListener
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.net.bean.WeatherBean

/**
 * Binds one life index: its name and advice.
 */
class LifeSmartListener : SmartDataListener() {
    override fun onBindItem(holder: SmartViewHolder, item: Any, posi: Int) {
        // Items must be LifesBean; setText returns the holder, which lets the two calls chain.
        val life = item as WeatherBean.LifesBean
        holder.setText(R.id.tv_life_name, life.name).setText(R.id.tv_life_desc, life.desc)
    }
}
