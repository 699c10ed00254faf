/*
 * Row holder for small-picture ads. Its public material field is written by AdLoadListener.onLoad
 * and read by InfoDetailsAdapter on the next bind of this holder.
 */
package com.melrivik.xiangyu.information.holders

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melrivik.xiangyu.weather.ad.listener.showFeedListener
import com.fenvenex.shadow.mediation.g.j

 class InfoStreamSmallPicAdHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
     var material: j? = null

      class AdLoadListener(
        private val holder: InfoStreamSmallPicAdHolder,
        private val activity: Activity?,
        private val view: View
    ) : showFeedListener() {
        override fun onLoad( material: j?): Boolean {
            // Overwrites any earlier material, so only the latest load gets resumed later.
            holder.material = material
            return true
        }
    }
}
