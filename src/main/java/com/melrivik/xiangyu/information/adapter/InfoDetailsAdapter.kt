/*
 * Feeds a RecyclerView from mList, a list of recommendation items that callers assign directly.
 * getItemViewType maps each item to a code: 100 for cover_mode 100, 3 for other items, and 0 when
 * the list or item is null. onCreateViewHolder inflates an empty row, a right-picture text row or
 * a small-picture ad row for that code. onBindViewHolder then fills a text row with title, source,
 * cover and click handler. For an ad row it resumes the material stored on the holder and asks
 * AdUtils to load a new ad into the row's ad_view.
 */
package com.melrivik.xiangyu.information.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.information.bean.InfoBean
import com.melrivik.xiangyu.information.bean.InfoCommendBean
import com.melrivik.xiangyu.information.util.ImageLoader
import com.melrivik.xiangyu.information.holders.InfoCommendLeftTextRightPicHolder
import com.melrivik.xiangyu.information.holders.InfoStreamEmptyHolder
import com.melrivik.xiangyu.information.holders.InfoStreamSmallPicAdHolder
import com.melrivik.xiangyu.information.holders.ItemClickListener
import com.melrivik.xiangyu.weather.ad.AdUtils
import com.fenvenex.shadow.mediation.display.BaseMaterialView

 class InfoDetailsAdapter(private val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
     /**
      * Public and nullable. When it is null, getItemCount reports 0 and the bind and view-type
      * methods return early. Callers must notify the adapter after replacing or changing it.
      */
     var mList: MutableList<InfoCommendBean.DataBean>? = arrayListOf()
     private var infoList: MutableList<InfoBean.DataBean> = arrayListOf()
     /** 0-空视图 3-图片在右边  100-广告:左边图片 **/
     override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mList = this.mList ?: return
        val data = mList[position]
        if (holder is InfoCommendLeftTextRightPicHolder) {
            val activity = context as Activity?
            if (data != null) {
                // Positions above 2 shift down by one. Position 4 gives itemPosition 3, while
                // positions 2 and 3 both give 2.
                holder.itemPosition = if (position > 2) position - 1 else position
                holder.titleView.text = data.title
                holder.sourceView.text = data.source
                holder.itemLayout.setOnClickListener(ItemClickListener(holder, data, activity))
                val images = data.large_image_list
                // TextUtils.isEmpty treats a null url as empty, so a missing list, an empty list
                // or a blank first url shows the bundled default icon. The !! below relies on this
                // check.
                if (images == null || images.size == 0 || TextUtils.isEmpty(images[0].url)) {
                    holder.coverView.setImageResource(R.mipmap.icon_info_default)
                } else {
                    ImageLoader.load(holder.coverView, holder.itemView.context, images[0].url!!)
                }
            }
        } else if (holder is InfoStreamSmallPicAdHolder) {
            val activity = context as Activity?
            val adLayout = holder.itemView.findViewById<View>(R.id.ad_view)
            val materialSlot = if (data != null) data.adSlot else null
            // Acts on the material stored by the previous load before a new ad is requested. On a
            // holder's first bind it is null and both calls are skipped.
            holder.material?.onResume()
            holder.material?.resumeVideo()
            if (materialSlot != null) {
                // AdLoadListener stores the loaded material on the holder, which is what the
                // resume calls above act on at the next bind.
                // Without an activity no ad is requested.
                AdUtils.showleftRadiusPicAd(materialSlot, (activity
                                ?: return), adLayout as BaseMaterialView, InfoStreamSmallPicAdHolder.AdLoadListener(holder, activity, adLayout), 5f, 5f)
            }
        }
    }


    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }


    override fun getItemViewType(position: Int): Int {
        val mList = this.mList ?: return 0
        if (position > mList.size) {
            return 0
        }
        val data = mList[position] ?: return 0
        if (data is InfoCommendBean.DataBean) {
            // Only cover_mode 100 selects the ad row, and every other value maps to the text row
            // 3.
            if (data.cover_mode == 100) {
                return 100
            }
            return 3
        }
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        // Every code that getItemViewType returns (0, 3 and 100) has a branch here, each inflating
        // its own layout.
        when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_info_stream_empty, parent, false)
                holder = InfoStreamEmptyHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_info_left_text_right_pic_layout, parent, false)
                holder = InfoCommendLeftTextRightPicHolder(view)
            }
            100 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_info_small_pic_ad_layout, parent, false)
                holder = InfoStreamSmallPicAdHolder(view)
            }
        }
        return holder!!
    }
}
