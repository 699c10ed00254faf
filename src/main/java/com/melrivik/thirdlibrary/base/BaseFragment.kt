/*
 * Both hooks are no-ops by default and run after super.onViewCreated, so the layout's views
 * already exist.
 */
package com.melrivik.thirdlibrary.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** A fragment on its layout: once the view is made, initViews sets it up, then initView fills it. */
abstract class BaseFragment(layoutId: Int) : Fragment(layoutId) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initView()
    }

    open fun initViews() {}

    open fun initView() {}
}
