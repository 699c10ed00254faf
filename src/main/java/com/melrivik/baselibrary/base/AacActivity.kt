/*
 * Ties a view model's action stream to the loading overlay from BaseActivity.
 * BaseActivity.onCreate calls initObservers after initData, so getViewModel is read then and
 * observed with this activity as lifecycle owner.
 */
package com.melrivik.baselibrary.base

import android.content.Intent
import androidx.lifecycle.Observer
import com.melrivik.baselibrary.net.bean.ActionBean
import com.melrivik.baselibrary.utils.ActivityUtil
import com.melrivik.baselibrary.widget.BaseLoadingView

abstract class AacActivity : BaseActivity() {
    abstract fun getViewModel(): BaseViewModel

    override fun initObservers() {
        super.initObservers()
        getViewModel().actionLiveData.observe(this, Observer { actionBean: ActionBean ->
            when (actionBean.code) {
                0 -> {
                    loadingHelper.dismiss()
                }
                666 -> {
                    loadingHelper.setState(BaseLoadingView.STATE_LOADING)
                    loadingHelper.showView()
                }
                else -> {
                    loadingHelper.setErrorMsg(actionBean.msg)
                    loadingHelper.setState(BaseLoadingView.STATE_ERROR)
                }
            }
        })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        ActivityUtil.handleNewIntent(this)
    }
}
