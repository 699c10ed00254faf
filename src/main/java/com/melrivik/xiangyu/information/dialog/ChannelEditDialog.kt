/*
 * Edits the user's channel list in a full-screen dialog: a DragGridView of the current channels
 * above a grid of the others. Both adapters hold their own copies, so edits never touch the lists
 * passed in. Each addition moves a channel from the lower grid to the end of the upper one and
 * stores the new order. On dismiss, shown decides the outcome: it holds the tapped position, or 0
 * after a change with no tap, or stays -1, in which case nothing is posted.
 */
package com.melrivik.xiangyu.information.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.melrivik.news.core.event.InfoSkipEvent
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.information.adapter.TabDragAdapter
import com.melrivik.xiangyu.information.bean.TabBean
import com.melrivik.xiangyu.information.widget.DragGridView
import com.melrivik.xiangyu.information.widget.MyGridView
import com.melrivik.xiangyu.weather.livedata.LiveDataRegistry
import shared.ui.components.tabs.adapter.TabGridAdapter

/**
 * The news stream's channel editor: the user's channels, which a long press drags into another
 * order (the first stays first), and under them the channels not taken, which a tap adds. Each
 * change is kept at once. A tap on one of the user's channels shows it; closing after a change
 * shows the first. Either way the weather pages rebuild their tabs ("InfoFragmentSkip").
 */
class ChannelEditDialog(context: Context, tabs: List<TabBean>, allChannels: List<TabBean>) :
    Dialog(context, android.R.style.Theme_Material_Light_NoActionBar) {
    private val dragAdapter = TabDragAdapter(context, tabs.toMutableList())
    /**
     * Channels whose code already appears among tabs are left out, so matching goes by code, not
     * by object identity.
     */
    private val moreAdapter = TabGridAdapter(context, allChannels.filter { channel -> tabs.none { it.code == channel.code } }.toMutableList(), false)
    /**
     * -1 means no channel was tapped.
     */
    private var shown = -1

    init {
        setContentView(R.layout.dialog_channel_edit)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        findViewById<DragGridView>(R.id.gv_my_channel).apply {
            adapter = dragAdapter
            setOnItemClickListener { _, _, position, _ ->
                shown = position
                dismiss()
            }
        }
        findViewById<MyGridView>(R.id.gv_more_channel).apply {
            adapter = moreAdapter
            setOnItemClickListener { _, _, position, _ -> add(position) }
        }
        findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        setOnDismissListener {
            // Example: the user adds a channel and closes without tapping one. shown is -1 and
            // isChanged is true, so position 0 is posted.
            if (shown == -1 && dragAdapter.isChanged) shown = 0
            if (shown != -1) LiveDataRegistry.with<InfoSkipEvent>("InfoFragmentSkip").postValue(InfoSkipEvent().apply { pos = shown })
        }
    }

    private fun add(position: Int) {
        // Appended at the end, so the first channel keeps its place.
        dragAdapter.tabList.add(moreAdapter.getItem(position))
        dragAdapter.isChanged = true
        dragAdapter.notifyDataSetChanged()
        dragAdapter.onTabsReordered()
        moreAdapter.setSelectedPosition(position)
        moreAdapter.removeSelectedTab()
    }
}
