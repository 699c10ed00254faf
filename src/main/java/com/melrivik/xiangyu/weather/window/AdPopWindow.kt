package com.melrivik.xiangyu.weather.window

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.c
import com.melrivik.baselibrary.utils.SpUtils
import com.melrivik.baselibrary.utils.track.EventTracker
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.ad.widget.AdPopMaterialView
import com.melrivik.xiangyu.weather.constant.PrefKeys
import com.privovan.shunxin.weather.net.bean.AdPopBean

/**
 * Centered ad popup. Each creation records a show in preferences, then hands the ad_pop view to
 * the caller's callback.
 */
class AdPopWindow(
    context: Context,
    func: (view: AdPopMaterialView)-> (Unit)
) : CenterPopupView(context) {

    private var materialCallback: (view: AdPopMaterialView)-> (Unit) = func

    override fun getImplLayoutId() = R.layout.window_ad_pop

    override fun onCreate() {
        super.onCreate()
        popupInfo.aGP = false
        setBackgroundColor(Color.parseColor("#CC000000"))
        // Read-modify-write. With nothing stored it starts from a fresh AdPopBean, so the first
        // show counts from that bean's defaults.
        SpUtils.saveObject(PrefKeys.AD_POP, (SpUtils.getObject(PrefKeys.AD_POP, AdPopBean::class.java) ?: AdPopBean::class.java.newInstance()).apply {
            showMainPopShowTime = System.currentTimeMillis()
            showMainPopTimes += 1
        })
        // Runs after the show is saved, so the callback sees the updated count.
        materialCallback.invoke(findViewById(R.id.ad_pop))

        val close: ImageView = findViewById(R.id.close)
        close.setOnClickListener {
            // Blocks repeat taps for 1000 ms after the popup is dismissed.
            it.isClickable = false
            dismiss()
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }

    }

    override fun getMaxWidth(): Int {
        return c.aW(context)
    }

    override fun om() {
        super.om()
        EventTracker.trackViewAsPageShow(this)
    }

    override fun onDismiss() {
        super.onDismiss()

        // Pairs with trackViewAsPageShow in om, so each show is matched by a hide.
        EventTracker.trackViewAsPageHide(this)
    }

}
