/*
 * Shows a loading popup while speech playback is prepared, with a percentage text driven by an
 * animator. The animator climbs to between 90 and 95 percent, and finishSpeak later reports
 * success or failure, closing the popup in either case if it is still shown.
 */
package com.melrivik.xiangyu.weather.window

import android.animation.ValueAnimator
import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.melrivik.baselibrary.ext.AppUtils
import com.melrivik.xiangyu.weather.ext.EventTracker
import com.melrivik.xiangyu.R
import kotlinx.android.synthetic.main.dialog_speak_loading.view.*

/**
 * Des 播放语音加载窗
 */
class WeatherSpeakWindow(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_speak_loading
    }

    override fun onShow() {
        super.onShow()
        EventTracker.trackViewAsPageShow(this)
    }

    private var progressAnimator: ValueAnimator? = null

    override fun onCreate() {
        super.onCreate()

        // The target is drawn from 90 to 95 inclusive, so the text stays below 100% until
        // finishSpeak(true) sets it.
        progressAnimator = ValueAnimator.ofInt(0, (90..95).random())
        progressAnimator?.duration = 500
        progressAnimator?.addUpdateListener { animation ->
            tv_progress?.text = "${animation.animatedValue}%"
        }

        progressAnimator?.start()
    }

    /**
     * @param isSuccess true 成功，false失败
     */
    fun finishSpeak(isSuccess: Boolean) {
        // Both branches run inside AppUtils.runOnMain, and each checks isShow() before dismissing,
        // so a call after the popup has closed does not dismiss it again.
        AppUtils.runOnMain {
            if (isSuccess) {
                progressAnimator?.cancel()
                tv_progress?.text = "100%"
                if (isShow())
                    dismiss()
            } else {
                if (isShow()) {
                    dismiss()
                    AppUtils.showToast("")
                }
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        EventTracker.trackViewAsPageHide(this)
    }

}
