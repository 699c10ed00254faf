/*
 * Fragment base that inflates its layout against the container and registers observers in
 * onCreate, before createRootView, initEvents and initView run.
 */
package com.melrivik.baselibrary.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class AacFragment<VM : BaseViewModel> : BaseFragment() {
    protected abstract val viewModel: VM

    /**
     * Final so subclasses keep this inflation; passing container with attachToRoot false applies
     * the root's layout params without adding the view.
     */
    final override fun createRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    protected open fun initObservers() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initObservers()
    }
}
