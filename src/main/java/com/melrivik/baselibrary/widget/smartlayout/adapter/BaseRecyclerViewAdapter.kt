/*
 * Provides a RecyclerView adapter base that inflates one fixed layout for every row and hands each
 * row's item to the subclass's bindItem. It holds the list it was given by reference, and
 * getItemCount reads that list's size, so changes to the list show after a notify call. On each
 * bind it also passes the row view and position to EventTracker and, when click or long-click
 * listeners are set, attaches wrappers that report the holder's current layout position.
 */
package com.melrivik.baselibrary.widget.smartlayout.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrivik.xiangyu.weather.ext.EventTracker
import com.melrivik.baselibray.wegdit.smartlayout.listener.SmartClickListener
import com.melrivik.baselibray.wegdit.smartlayout.listener.SmartLongClickListener

/**
 * 描述：通用RecyclerView Adapter
 */
abstract class BaseRecyclerViewAdapter<T>(data: MutableList<T>?, private val layout: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null when the constructor gets null, and then getItemCount reports 0 rows.
     */
    private var data: MutableList<T>? = null
    private var clickListener: SmartClickListener? = null
    private var longClickListener: SmartLongClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SmartViewHolder(
            LayoutInflater.from(parent.context).inflate(
                layout,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SmartViewHolder
        EventTracker.setViewPosition(holder.itemView, position)
        // The !! relies on getItemCount returning 0 for a null list, so RecyclerView binds no rows
        // in that case.
        bindItem(viewHolder, data!![position], position)
        //设置点击事件
        if (viewHolder.itemView != null) {
            if (clickListener != null) {
                // A new wrapper is set on every bind and replaces the one left from the view's
                // previous row.
                viewHolder.itemView.setOnClickListener(ItemClickListener(this, viewHolder))
            }
            if (longClickListener != null) {
                viewHolder.itemView.setOnLongClickListener(
                    ItemLongClickListener(
                        this,
                        viewHolder
                    )
                )
            }
        }
    }

    override fun getItemCount(): Int {
        val data = this.data
        return if (data == null) 0 else data.size
    }

    protected abstract fun bindItem(holder: SmartViewHolder?, bean: T, position: Int)

    class ItemLongClickListener(
        private val adapter: BaseRecyclerViewAdapter<*>,
        private val viewHolder: SmartViewHolder
    ) :
        View.OnLongClickListener {
        override fun onLongClick(view: View): Boolean {
            (adapter.longClickListener ?: SmartLongClickListener())
                .onItemLongClick(view, viewHolder.layoutPosition)
            // Returning true marks the long press as consumed, so no ordinary click follows it.
            return true
        }

    }

    class ItemClickListener(
        private val adapter: BaseRecyclerViewAdapter<*>,
        private val viewHolder: SmartViewHolder
    ) :
        View.OnClickListener {
        /**
         * layoutPosition is read at click time, so a row that moved after binding reports the
         * place it holds now.
         */
        override fun onClick(view: View) {
            (adapter.clickListener ?: SmartClickListener())
                .onItemClick(view, viewHolder.layoutPosition)
        }

    }

    /**
     * This block must stay below the data declaration: Kotlin runs initializers in order, so the =
     * null initializer would otherwise overwrite the assigned list.
     */
    init {
        if (data != null) {
            this.data = data
        }
    }
}
