/*
 * Builds the settings screen. initView places the top bar below the status bar and reads the
 * "isBack" argument: if true it shows the back button and loads a feed ad, otherwise it hides the
 * button and adds a bottom margin. initObservers shows the weather-notice row only while the
 * shared weatherNotice value is non-empty. initEvents gives each row a click handler that starts
 * an activity, calls the view model or shows a popup. Each time the fragment is shown again after
 * being hidden, it loads the ad again.
 */
package com.melrivik.xiangyu.weather.fragment

import android.content.Intent
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.melrivik.baselibrary.base.AacFragment
import com.melrivik.baselibrary.ext.AppUtils
import com.melrivik.baselibrary.ext.setSingleClickListener
import app.kit.utils.AppContext
import app.kit.utils.DisplayUtils
import com.melrivik.baselibrary.utils.StatusBarUtil
import com.melrivik.baselibrary.utils.ImageTinter
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.ad.AdConstant
import com.melrivik.xiangyu.weather.ad.AdUtils
import com.melrivik.xiangyu.weather.ad.listener.showFeedListener
import com.melrivik.xiangyu.AboutUsActivity
import com.melrivik.xiangyu.PushSettingActivity
import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.ext.EventReporter
import com.melrivik.xiangyu.weather.model.SettingViewModel
import com.melrivik.xiangyu.weather.window.ContactUsWindow
import com.melrivik.xiangyu.weather.window.FeedBackInfoWindow
import com.fenvenex.shadow.mediation.g.j

import kotlinx.android.synthetic.main.fragment_setting.*

import org.koin.android.ext.android.inject

class SettingFragment : AacFragment<SettingViewModel>() {

    /**
     * Set from the "isBack" argument. It chooses between the ad with a back button and the
     * bottom-margin layout.
     */
    private var isBackMode: Boolean = false

    override val viewModel: SettingViewModel by inject()

    override fun getLayoutId(): Int = R.layout.fragment_setting

    override fun initView() {
        ll_topbar.setPadding(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0)
        // If there are no arguments or no key, the value stays false, so the margin branch runs.
        arguments?.let { isBackMode = it.getBoolean("isBack", false) }
        if (isBackMode) {
            loadAd()
        } else {
            // The cast requires root's parent to be a FrameLayout; with any other parent a
            // ClassCastException is thrown.
            val params = root.layoutParams as FrameLayout.LayoutParams
            params.bottomMargin = DisplayUtils.dpToPx(51f)
            root.layoutParams = params
        }
        AppUtils.setVisible(back, isBackMode)
        ImageTinter.tint(back, "#222222")
        back.setSingleClickListener(1000L) {
            activity?.finish()
        }
        tv_title.text = "设置"
        tv_version_name.text = "V1.0.6"
    }

    override fun initObservers() {
        super.initObservers()
        WeatherApp.appContext.getSharedData().weatherNotice.observe(this, Observer {
            AppUtils.setVisible(rel_weather_notice, it.isNotEmpty())
        })
    }

    /**
     * Stays null until onLoad first supplies a value. Later loadAd calls use the stored value
     * before they request a new ad.
     */
    private var feedAd: j? = null
    private var adLoaded: Boolean = false

    private fun loadAd() {
        adLoaded = true
        // On the first call feedAd is still null, so these two calls are skipped.
        feedAd?.onResume()
        feedAd?.resumeVideo()
        AdUtils.showFeedAd(AdConstant.SLOT_BIGSET, activity ?: FragmentActivity(), adv_setting, object : showFeedListener() {
            override fun onLoad(info: j?): Boolean {
                feedAd = info
                return true
            }
        })
    }

    override fun initEvents() {
        super.initEvents()
        rel_weather_notice.setSingleClickListener(1000L) {
            val context = AppContext.getContext()
            val intent = Intent(context, PushSettingActivity::class.java)
            // The context comes from AppContext rather than an activity, so NEW_TASK is set when
            // starting from it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
        rel_version_check.setSingleClickListener(1000L) {
            viewModel.checkVersion()
        }
        rel_report_info.setSingleClickListener(1000L) {
            val context = activity ?: FragmentActivity()
            EventReporter.showPopup(context, FeedBackInfoWindow(context).apply {
                setSelecetListener {
                    AppUtils.showToast(it)
                    // The selected text is shown as a toast and then submitted with the type "1".
                    viewModel.submitFeedback("1", it)
                }
            })
        }
        rel_contact_us.setSingleClickListener(1000L) {
            val context = activity ?: FragmentActivity()
            EventReporter.showPopup(context, ContactUsWindow(context))
        }
        rel_about_us.setSingleClickListener(1000L) {
            val context = AppContext.getContext()
            val intent = Intent(context, AboutUsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Becoming hidden triggers nothing here; only becoming visible calls loadAd, whatever the
        // value of isBackMode.
        super.onHiddenChanged(hidden)
        if (!hidden) {//每次切到前台 刷新
            loadAd()
        }
    }
}
