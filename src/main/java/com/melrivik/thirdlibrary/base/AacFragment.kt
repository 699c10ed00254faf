/*
 * createBinding inflates the view and stores it, and onViewCreated then calls initViews and
 * observeData. dispatchVisible runs from onResume while not hidden and from onHiddenChanged when
 * shown while resumed. The remaining hooks, from onCityChanged to release, are no-ops for hosts to
 * call and subclasses to override.
 */
package com.melrivik.thirdlibrary.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Fragment with a view model and a view binding. Visibility hooks: onFirstVisible once, then
 * onVisibleAgain, and onVisible every time the fragment is resumed and not hidden.
 */
abstract class AacFragment<VM : BaseViewModel, B : ViewBinding>(layoutId: Int) : Fragment(layoutId) {

    private var _binding: B? = null
    /**
     * Throws NullPointerException when read before onCreateView has stored the binding.
     */
    val binding: B get() = _binding!!

    abstract val viewModel: VM

    /**
     * Kept per instance, so onFirstVisible fires once even if the view is rebuilt.
     */
    private var firstVisible = true

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createBinding(inflater, container).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeData()
    }

    open fun initViews() {}

    open fun observeData() {}

    override fun onResume() {
        super.onResume()
        if (!isHidden) dispatchVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isResumed) dispatchVisible()
    }

    /**
     * First resume gives onFirstVisible then onVisible; after hiding and showing again it gives
     * onVisibleAgain then onVisible.
     */
    private fun dispatchVisible() {
        if (firstVisible) {
            firstVisible = false
            onFirstVisible()
        } else {
            onVisibleAgain()
        }
        onVisible()
    }

    open fun onFirstVisible() {}

    open fun onVisible() {}

    open fun onVisibleAgain() {}

    open fun onCityChanged() {}

    open fun onStickChanged(isStick: Boolean) {}

    open fun hasNewsFragment(): Boolean = false

    open fun onActionChanged(action: Int) {}

    open fun onRefreshData() {}

    open fun release() {}
}
