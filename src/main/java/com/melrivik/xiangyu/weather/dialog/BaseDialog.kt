/*
 * Base for the app's dialogs with MyDialogTheme: onCreate sets the subclass layout, blocks
 * cancelling by back press or outside touch, and then calls initView, so subclasses can look up
 * views there.
 */
package com.melrivik.xiangyu.weather.dialog

import android.content.Context
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialog
import com.melrivik.xiangyu.R

abstract class BaseDialog(context: Context) : AppCompatDialog(context, R.style.MyDialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initView()
    }

    /**
     * Empty by default; it runs after setContentView.
     */
    open fun initView() {

    }

    @LayoutRes
    abstract fun getLayoutId(): Int
}
