/*
 * Binds a large-picture feed ad into a row's ad_view. Each bindAd call first resumes the material
 * kept from the previous load. It then asks AdUtils.showFeedAdInfo for a new ad, whose listener
 * replaces the stored material when it loads.
 */
package com.melrivik.xiangyu.information.holders

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.information.bean.InfoBean
import com.melrivik.xiangyu.weather.ad.AdUtils
import com.melrivik.xiangyu.weather.ad.listener.showFeedListener
import com.fenvenex.shadow.mediation.display.BaseMaterialView
import com.fenvenex.shadow.mediation.g.j

 class InfoStreamBigPicAdHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Written only by the listener's onLoad and read at the start of the next bindAd call, so it
     * always lags one load behind.
     */
    private var material: j? = null


    fun bindAd(bean: InfoBean.DataBean?, activity: Activity?) {
        val adLayout = itemView.findViewById<View>(R.id.ad_view)
        val materialSlot = bean?.adSlot

        material?.onResume()
        material?.resumeVideo()

        // Without a slot or an activity nothing is requested and the view keeps its previous
        // content.
        materialSlot?.run {
            // Because run is inline, the return in the elvis exits bindAd itself, not just the run
            // block.
            AdUtils.showFeedAdInfo(materialSlot, (activity
                            ?: return), adLayout as BaseMaterialView, object : showFeedListener() {
                override fun onLoad(material: j?): Boolean {
                    this@InfoStreamBigPicAdHolder.material = material
                    return true
                }
            }, 4f, "2")
        }
    }
}
