/*
 * Each setter looks the view up by id in the row and returns the holder, so calls chain in one
 * bind. Nothing is cached, so every call repeats findViewById.
 */
package com.melrivik.baselibrary.widget.smartlayout.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder of SmartRecycleView with chained setters.
 */
class SmartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The !! throws NullPointerException when the row has no view with that id; a wrong type
     * throws on the cast.
     */
    fun <T : View> findView(id: Int): T = itemView.findViewById<T>(id)!!

    fun setText(id: Int, text: CharSequence?): SmartViewHolder {
        findView<TextView>(id).text = text
        return this
    }

    fun setImageResource(id: Int, resId: Int): SmartViewHolder {
        findView<ImageView>(id).setImageResource(resId)
        return this
    }

    /**
     * Replaces any earlier row click listener, since a view holds one.
     */
    fun setOnItemClickListener(block: () -> Unit): SmartViewHolder {
        itemView.setOnClickListener { block() }
        return this
    }

    /**
     * visibility takes View.VISIBLE, INVISIBLE or GONE.
     */
    fun visible(id: Int, visibility: Int): SmartViewHolder {
        findView<View>(id).visibility = visibility
        return this
    }

    fun textColor(id: Int, color: Int): SmartViewHolder {
        findView<TextView>(id).setTextColor(color)
        return this
    }

    fun textSize(id: Int, unit: Int, size: Float): SmartViewHolder {
        findView<TextView>(id).setTextSize(unit, size)
        return this
    }
}
