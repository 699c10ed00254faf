/*
 * Holds one popup layout id; instance just returns the Popup object itself.
 */
package base.module.main.home.popup

import com.melrivik.xiangyu.R

/** The layouts of the home page's popups. */
object LayoutRes {
    object Popup {
        val instance get() = this
        fun layoutId() = R.layout.window_ad_pop
    }
}
