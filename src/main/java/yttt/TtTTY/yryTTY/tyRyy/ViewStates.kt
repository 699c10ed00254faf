/*
 * Sets isSelected, which selector drawables and colour lists read for their state.
 */
package yttt.TtTTY.yryTTY.tyRyy

import android.view.View

/** Marks a row's view as highlighted, for its state colours. */
fun View.setStateColor(highlight: Boolean) {
    isSelected = highlight
}
