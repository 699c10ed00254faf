/*
 * Shows a centered, full-width advertising popup and records each creation in the stored AdPopBean
 * show counters. Filling the ad content is left to the caller-supplied callback. Page show and
 * hide tracking is tied to the popup's show and dismiss events.
 */
package com.melrivik.xiangyu.weather.window

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import app.kit.utils.KvStore
import com.melrivik.xiangyu.weather.ext.EventTracker
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.ad.widget.AdPopMaterialView
import com.melrivik.xiangyu.weather.config.AppSettings
import com.privovan.shunxin.weather.net.bean.AdPopBean

class AdPopWindow(
    context: Context,
    func: (view: AdPopMaterialView)-> (Unit)
) : CenterPopupView(context) {

    private var materialCallback: (view: AdPopMaterialView)-> (Unit) = func

    override fun getImplLayoutId() = R.layout.window_ad_pop

    override fun onCreate() {
        super.onCreate()
        // The popup's own shadow layer is switched off and replaced by a semi-transparent black
        // background on this view.
        popupInfo.hasShadowBg = false
        setBackgroundColor(Color.parseColor("#CC000000"))
        // Read-modify-write: an absent record starts as a fresh AdPopBean, so the first creation
        // stores a count of 1 with the current time.
        KvStore.saveObject(AppSettings.AD_POP, (KvStore.getObject(AppSettings.AD_POP, AdPopBean::class.java) ?: AdPopBean()).apply {
            showMainPopShowTime = System.currentTimeMillis()
            showMainPopTimes += 1
        })
        // Runs after the counter is saved; the callback receives the ad_pop view from the inflated
        // layout.
        materialCallback.invoke(findViewById(R.id.ad_pop))

        val close: ImageView = findViewById(R.id.close)
        close.setOnClickListener {
            it.isClickable = false
            dismiss()
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }

    }

    override fun getMaxWidth(): Int {
        // Lets the popup grow to the full app width instead of any smaller limit the library would
        // apply.
        return XPopupUtils.getAppWidth(context)
    }

    override fun onShow() {
        super.onShow()
        EventTracker.trackViewAsPageShow(this)
    }

    override fun onDismiss() {
        super.onDismiss()

        // Pairs with trackViewAsPageShow in onShow, so each show is matched by a hide.
        EventTracker.trackViewAsPageHide(this)
    }

}
