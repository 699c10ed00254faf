/*
 * Subclasses supply viewModel and binding, and the binding must be ready when onCreate runs. Each
 * hook is a no-op by default, so a screen overrides only the steps it needs.
 */
package com.melrivik.thirdlibrary.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * Screen with a view model and a view binding: the binding's root becomes the content, then
 * initView, initObserve and loadData run in that order.
 */
abstract class AacActivity<VM : BaseViewModel> : AppCompatActivity() {
    abstract val viewModel: VM
    abstract val binding: ViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView(savedInstanceState)
        initObserve()
        loadData()
    }

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initObserve() {}

    open fun loadData() {}
}
