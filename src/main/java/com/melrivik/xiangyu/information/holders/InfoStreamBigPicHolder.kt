/*
 * Binds like every stream row through InfoStreamItemHolder.bind, then shows the play sign only
 * when has_video is true. A null bean hides the sign, because null == true is false.
 */
package com.melrivik.xiangyu.information.holders

import android.app.Activity
import android.view.View
import com.melrivik.baselibrary.ext.setVisible
import com.melrivik.xiangyu.information.bean.InfoBean
import com.privovan.shunxin.databinding.ItemInfoBigPicLayoutBinding

/** A news row with one big picture under its title, marked with a play sign when the item is a video. */
class InfoStreamBigPicHolder(itemView: View) : InfoStreamItemHolder(itemView) {
    private val binding = ItemInfoBigPicLayoutBinding.bind(itemView)

    override fun bind(bean: InfoBean.DataBean?, activity: Activity?) {
        super.bind(bean, activity)
        binding.ivVideo.setVisible(bean?.has_video == true)
    }
}
