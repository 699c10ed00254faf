/*
 * Activity base that fixes a start-up order and adds a lazily built loading overlay and title bar
 * helpers. onCreate styles the status bar, sets the layout, then calls initData, initObservers and
 * initEvents in that order. The overlay sits over the content view, and clicks on its error view
 * route to onRetry.
 */
package com.melrivik.baselibrary.base

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.melrivik.baselibrary.R
import com.melrivik.baselibrary.ext.AppUtils
import app.kit.utils.AppContext
import com.melrivik.baselibrary.utils.ImageTinter
import com.melrivik.baselibrary.utils.LoadingHelper
import com.melrivik.baselibrary.utils.StatusBarUtil
import com.melrivik.baselibrary.utils.ThrottleClickListener
import com.melrivik.baselibrary.widget.LoadingView
import com.prefaceio.tracker.TrackMethodHook
import kotlin.properties.Delegates

abstract class BaseActivity : FragmentActivity() {
    abstract fun getLayoutId(): Int
    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * Set in attachBaseContext; the notNull delegate throws IllegalStateException if it is read
     * before then.
     */
    var instance: Context by Delegates.notNull()
        private set

    var mActivity: Activity by Delegates.notNull()
        private set

    /**
     * Built once on first access; it reads instance, so it must not be touched before
     * attachBaseContext.
     */
    val loadingHelper: LoadingHelper by lazy {
        val loadingHelper = LoadingHelper().apply {
            mContext = this@BaseActivity
            container = findViewById<View>(android.R.id.content) as? ViewGroup
            initLoadingView(LoadingView(instance))
        }
        // Routing through onRetry lets a subclass override run when the error view is clicked.
        val retry: () -> Unit = { onRetry() }
        loadingHelper.loadingView?.getErrorClickView?.let { errorClickView ->
            errorClickView.setOnClickListener(
                ThrottleClickListener(errorClickView, 1000L, loadingHelper, retry)
            )
        }
        loadingHelper
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        instance = this
        mActivity = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this, false)
        StatusBarUtil.setTranslucent(this)
        StatusBarUtil.setStatusBarMode(this, 3, true)
        // The layout is set before initData so hooks can find views, and initObservers follows
        // initData so observers see the state set up there.
        setContentView(getLayoutId())
        initData(savedInstanceState)
        initObservers()
        initEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the loading view reference so the overlay does not hold it after the activity is
        // destroyed.
        loadingHelper.dismiss()
        loadingHelper.loadingView = null
    }

    protected open fun initObservers() {}

    protected open fun initEvents() {}

    protected open fun onRetry() {}

    protected fun setTitleIcon(iconRes: Int, color: String) {
        findViewById<ImageView>(R.id.title_icon).setImageResource(iconRes)
        // An empty color leaves the icon untinted.
        if (color.isNotEmpty()) {
            ImageTinter.tint(findViewById<ImageView>(R.id.title_icon), color)
        }
    }

    /**
     * 标题栏初始化
     */
    protected fun initTitle(title: String = "", themeColor: String = "") {
        // The layout must contain ll_topbar, status_bar, back and tv_title, or these lookups
        // throw.
        val headLayout: LinearLayout = findViewById(R.id.ll_topbar)
        AppUtils.fitStatusBar(headLayout, true)

        // Sizes the status bar spacer to the system status bar height, but only when its params
        // are margin params.
        if ((findViewById<View>(R.id.status_bar).layoutParams is ViewGroup.MarginLayoutParams)) {
            val headLayoutParams = findViewById<View>(R.id.status_bar).layoutParams as ViewGroup.MarginLayoutParams
            headLayoutParams.height = StatusBarUtil.getStatusBarHeight(AppContext.getContext())
            findViewById<View>(R.id.status_bar).requestLayout()
        }

        findViewById<ImageView>(R.id.back).setOnClickListener {
            com.bytedance.applog.c.a_2.onClick(it)
            TrackMethodHook.onClick(it)
            finish()
        }

        if (title.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_title).text = title
        }
        // Title and back arrow share one color, themeColor if given or else #222222;
        // Color.parseColor throws IllegalArgumentException on a malformed string.
        if (themeColor.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor(themeColor))
            ImageTinter.tint(findViewById<ImageView>(R.id.back), themeColor)
        } else {
            findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#222222"))
            ImageTinter.tint(findViewById<ImageView>(R.id.back), "#222222")
        }

    }

    fun setTopBarColor(color: String) {
        findViewById<LinearLayout>(R.id.ll_topbar).setBackgroundColor(Color.parseColor(color))
    }
}
