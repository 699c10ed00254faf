/*
 * Base for a tab: a title, a list position, and a way to build its fragment.
 */
package app.ui.main.home.tab

import androidx.fragment.app.Fragment

abstract class TabItem {

    var title: String? = ""
    var position: Int = 0

    abstract fun createFragment(): Fragment
}
