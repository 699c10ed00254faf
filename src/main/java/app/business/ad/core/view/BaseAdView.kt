/*
 * A FrameLayout base for ad containers that keeps the visibility callers ask for apart from
 * whether the ad may appear at all. setVisibility always records the requested value in
 * realVisiable but applies GONE while canVisiable is false, and setVisiable switches the flag and
 * reapplies the stored value. showFeedAd starts a load through AdLoader and wraps the caller's
 * listener so the view turns visible on show and gone on close.
 */
package app.business.ad.core.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.business.ad.core.AdLoader
import app.business.ad.core.AdSizeConfig
import app.common.sdk.ad.listener.AdLoadListener

abstract class BaseAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var adListener: AdLoadListener? = null

    /**
     * 广告是否可以加载
     */
    open var adLoadable = true
    /**
     * 广告是否可以显示
     */
    var canVisiable = true;
    /**
     * 外部设置广告的visibility
     */
    var realVisiable = GONE


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the stored listener so a detached view no longer holds it.
        adListener = null
    }

    /**
     * 设置广告监听
     */
    fun setAdListener(adListener: AdLoadListener) {
        this.adListener = adListener
    }

    /**
     * 设置广告是否可以显示
     */
    fun setVisiable(canVisiable: Boolean) {
        this.canVisiable = canVisiable
        // Reapplies the stored value: with realVisiable VISIBLE, setVisiable(false) hides the view
        // and setVisiable(true) shows it again.
        setVisibility(realVisiable)
    }

    override fun setVisibility(visibility: Int) {
        this.realVisiable = visibility
        if (canVisiable) {
            super.setVisibility(visibility)
        } else {
            super.setVisibility(GONE)
        }
    }


    /**
     * 加载广告
     * @param adId 广告位id
     * @param activity 广告所在的Activity
     * @param nextCanLoad 下次是否可以加载
     * @param adListener 广告加载监听，可为空
     * @param adWidth 广告宽度
     */
    open fun showFeedAd(
        adId: String = "",
        activity: Activity?,
        nextCanLoad: Boolean = true,
        adListener: AdLoadListener? = null,
        adWidth: Int = AdSizeConfig.defaultWidth(),
        adHeight: Int = 0
    ) {
        // With nextCanLoad false, the first call loads and every later call does nothing until
        // adLoadable is set true again.
        if (adLoadable) {
            setVisibility(VISIBLE)
            adLoadable = nextCanLoad

            if (adListener != null) {
                setAdListener(adListener)
            }

            // The wrapper forwards to the listener passed into this call, not the stored field,
            // and changes visibility through the override so canVisiable still applies.
            AdLoader.load(adId, activity, this, object : AdLoadListener {
                override fun onLoaded() {
                    adListener?.onLoaded()
                }

                override fun onError() {
                    adListener?.onError()
                }

                override fun onShow() {
                    adListener?.onShow()
                    this@BaseAdView.setVisibility(VISIBLE)
                }

                override fun onClose() {
                    adListener?.onClose()
                    this@BaseAdView.setVisibility(GONE)
                }

            }, adWidth = adWidth, adHeight = adHeight)
        }
    }
}
