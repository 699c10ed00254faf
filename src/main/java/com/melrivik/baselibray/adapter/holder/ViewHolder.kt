/*
 * Stores itself on the row's tag when built, so a reused row gives back its holder through the
 * tag.
 */
package com.melrivik.baselibray.adapter.holder

import android.view.View

/** The views of one row of a BaseAdapter, kept on the row's tag. */
class ViewHolder(val itemView: View) {
    init {
        itemView.tag = this
    }

    fun getView(id: Int): View = itemView.findViewById(id)

    /**
     * Throws ClassCastException when the view with that id is not a TextView.
     */
    fun setText(id: Int, text: CharSequence?) {
        (getView(id) as android.widget.TextView).text = text
    }
}
