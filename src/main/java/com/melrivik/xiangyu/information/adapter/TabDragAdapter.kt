/*
 * Backs the channel editor's grid of the user's channels, inflating a fresh cell for each position
 * from tabList. Callers change tabList and the flags directly, then call notifyDataSetChanged;
 * onTabsReordered then writes the list to storage.
 */
package com.melrivik.xiangyu.information.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.kit.utils.KvStore
import com.google.gson.Gson
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.information.bean.TabBean

/**
 * The user's channels in the channel editor, in their order; DragGridView reorders tabList. The
 * first channel stays first. While an item is dragged (itemShown false) its cell at holdPosition is
 * left blank.
 */
class TabDragAdapter(private val context: Context, @JvmField val tabList: MutableList<TabBean>) : BaseAdapter() {
    @JvmField
    var holdPosition = -1
    @JvmField
    var isChanged = false
    @JvmField
    var orderChanged = false
    @JvmField
    var itemShown = true

    fun getTab(position: Int): TabBean = tabList[position]

    override fun getCount(): Int = tabList.size

    override fun getItem(position: Int): TabBean = tabList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_mygridview_item, parent, false)
        val text = view.findViewById<TextView>(R.id.text_item)
        text.text = tabList[position].title
        // Position 0 is drawn disabled, which marks the first channel as fixed.
        text.isEnabled = position != 0
        if (!itemShown && position == holdPosition) {
            view.visibility = View.INVISIBLE
        }
        return view
    }

    /** The channels as they stand now are kept as the local channel order, in the form the weather page reads. */
    fun onTabsReordered() {
        // Serialises the whole list, with each TabBean's code, title and position, as one JSON
        // string under LOCAL_ORDER_KEY, replacing the earlier value.
        KvStore.putObject(LOCAL_ORDER_KEY, Gson().toJson(tabList))
    }

    companion object {
        const val LOCAL_ORDER_KEY = "sp_info_local_order_channel"
    }
}
