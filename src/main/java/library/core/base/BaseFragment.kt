/*
 * Subclasses put their first-load work in loadDrawFragment; the loaded flag lets both lifecycle
 * paths call loadOnce without running it twice.
 */
package library.core.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A fragment on [layoutId] that loads its content the first time it is shown: at its first
 * resume when it starts visible, else when it is first un-hidden.
 */
abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    /**
     * Kept on the instance, so a view rebuilt on the same fragment does not load again.
     */
    private var loaded = false

    open fun loadDrawFragment() {}

    private fun loadOnce() {
        if (!loaded) {
            loaded = true
            loadDrawFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) loadOnce()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) loadOnce()
    }
}
