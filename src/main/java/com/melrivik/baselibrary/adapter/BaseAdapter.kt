/*
 * Backs an AdapterView with a fixed list: the count and items come straight from datas, and ids
 * are positions. getView reuses a recycled row only when its tag holds a ViewHolder; otherwise it
 * inflates a new row without attaching it to parent.
 */
package com.melrivik.baselibrary.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melrivik.baselibray.adapter.holder.ViewHolder

/**
 * Adapter of a grid or list view: one row of [layoutId] an item, bound by [convert].
 */
abstract class BaseAdapter<T>(val context: Context, val datas: List<T>, private val layoutId: Int) :
    android.widget.BaseAdapter() {

    abstract fun convert(holder: ViewHolder, bean: T, position: Int)

    override fun getCount(): Int = datas.size

    override fun getItem(position: Int): T = datas[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder = convertView?.tag as? ViewHolder
            ?: ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
        convert(holder, datas[position], position)
        return holder.itemView
    }
}
