/*
 * initData checks the stored agreement flag: when it is set, the launcher moves on at once;
 * otherwise it shows the consent panel and waits for its agree click. goNext is open, and
 * HotSplashActivity replaces it.
 */
package com.melrivik.xiangyu.weather.activity

import android.content.Intent
import android.os.Bundle
import app.kit.utils.KvStore
import com.alibaba.android.arouter.facade.annotation.Route
import com.melrivik.baselibrary.base.BaseActivity
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.MainActivity
import com.melrivik.xiangyu.weather.constant.AgreementKeys
import com.privovan.shunxin.weather.utils.ProcessLifecycleObserver
import kotlinx.android.synthetic.main.activity_splash.*

/**
 * The launcher. Until the user agrees to the service agreement and privacy policy it shows the
 * consent panel; once agreed, now or before, it goes on to the main screen.
 */
@Route(path = "/main/SplashActivity")
open class SplashActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_splash

    override fun initData(savedInstanceState: Bundle?) {
        if (KvStore.getBoolean(AgreementKeys.AGREE_KEY, false)) {
            goNext()
        } else {
            protocol_view.visibility = android.view.View.VISIBLE
            // The panel stays up until its agree click, which leads straight to goNext.
            protocol_view.setAgreeClick { goNext() }
        }
    }

    protected open fun goNext() {
        // The first open ends here: later returns to the foreground go through the tracker's splash logic.
        ProcessLifecycleObserver.setFirstLaunch(false)
        startActivity(Intent(this, MainActivity::class.java))
        // finish takes the splash off the back stack, so Back from the main screen does not return
        // here.
        finish()
    }
}
