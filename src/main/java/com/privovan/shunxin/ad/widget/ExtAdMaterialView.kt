/*
 * Base view for embedded ad material that loads feed ads through AdUtils, ties video pause and
 * resume to the host lifecycle, and lets a close button hide the view. A lifecycle observer is
 * added when the view attaches and removed when it detaches, and pauseAd and resumeAd forward to
 * the current adInfo. Visibility goes through canVisiable, which can force the view GONE while
 * realVisiable keeps the last requested value. setCloseView must be called before setAdInfo, since
 * setAdInfo only wires the close listener onto a view that is already set.
 */
package com.privovan.shunxin.ad.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.melrivik.thirdlibrary.ext.getActivity
import com.melrivik.thirdlibrary.ext.orDefault
import com.wss.bbb.e.display.BaseMaterialView
import com.wss.bbb.e.mediation.source.IEmbeddedMaterial
import com.wss.bbb.e.mediation.source.LoadMaterialError
import com.privovan.shunxin.ad.AdUtils
import core.common.ad.listener.base.AdListener
import core.common.storage.prefs.PrefStore

abstract class ExtAdMaterialView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMaterialView(context, attrs, defStyleAttr) {

    /**
     * Gates showFeedAd and showLeftFeedAd. A call with nextCanLoad false leaves it false, so later
     * feed calls only resume the existing ad until setAdLoadable(true) is called.
     */
    private var adLoadable: Boolean = true
    var canVisiable: Boolean = true // 该开关可以给外面快速
    // 设置本view的显讓状态;若这里设置visiable=true,则恢复状态，遵循外部的visiable设置
    private var adInfo: IEmbeddedMaterial? = null
    /**
     * Last visibility requested through setVisibility, kept even while canVisiable forces GONE.
     */
    var realVisiable: Int = View.GONE
    private var adListener: AdListener? = null
    private var closeView: View? = null
    /**
     * Key under which CloseClickListener stores the close time; when it is empty, nothing is
     * stored.
     */
    private var pageType: String = ""

    open fun showFeedAd(activity: Activity?, pageType: String?, radiusDp:Float = 4.0f, nextCanLoad:Boolean = true, listener: AdListener? = null) {
        this.pageType = pageType.orDefault("")
        // Resumes any ad already bound before deciding whether to load again.
        resumeAd()
        if (adLoadable) {
            adLoadable = nextCanLoad
            if(listener != null){
                // Stored so that CloseClickListener can call its onClose; the wrapper below also
                // forwards onClose, onLoad and onError to the same listener.
                setAdListener(listener)
            }
            AdUtils.loadFeedMaterial(this.pageType, activity, this, object: AdListener() {
                override fun onClose() {
                    super.onClose()
                    listener?.onClose()
                }

                // The caller hears onLoad before the base handling runs, and its return value is
                // ignored in favour of the base result.
                override fun onLoad(data: IEmbeddedMaterial?): Boolean {
                    listener?.onLoad(data)
                    return super.onLoad(data)
                }

                override fun onError(error: LoadMaterialError?) {
                    super.onError(error)
                    listener?.onError(error)
                }
            }, radiusDp)
        }
    }

    /**
     * Unlike the feed methods, this ignores adLoadable and always calls showMaterial.
     */
    open fun showAd(pageType: String) {
        setPageType(pageType)
        AdUtils.showMaterial(pageType, getActivity(), this)
    }

    open fun showLeftFeedAd(activity: Activity?, pageType: String?, nextCanLoad:Boolean = true, listener: AdListener? = null, radiusDp:Float = 4.0f, rightRadiusDp:Float = 4.0f) {
        this.pageType = pageType.orDefault("")
        resumeAd()
        if (adLoadable) {
            adLoadable = nextCanLoad
            if(listener != null){
                setAdListener(listener)
            }
            AdUtils.loadLeftFeedMaterial(this.pageType, activity, this, object : AdListener() {
                override fun onClose() {
                    super.onClose()
                    listener?.onClose()
                }

                override fun onLoad(data: IEmbeddedMaterial?): Boolean {
                    listener?.onLoad(data)
                    return super.onLoad(data)
                }

                override fun onError(error: LoadMaterialError?) {
                    super.onError(error)
                    listener?.onError(error)
                }
            }, radiusDp, rightRadiusDp)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addLifecycleObserver()
    }

    /**
     * Drops the ad, listener and close view references and removes the lifecycle observer, so the
     * view no longer holds them or receives pause and resume events after leaving the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        closeView = null
        adInfo = null
        adListener = null
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(lifecycleObserver)
    }

    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            // Handle pause
            pauseAd()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            // Handle resume
            resumeAd()
        }
    }

    private fun addLifecycleObserver() {   // 监听生命周期， onPause的时候，暂停视频播放;onResume的时进行恢复播放
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(lifecycleObserver)
    }

    fun pauseAd() {
        adInfo?.onPause()
        adInfo?.pauseVideo()
    }

    fun resumeAd() {
        adInfo?.resumeVideo()
        adInfo?.onResume()
    }

    /**
     * 最好在本函数里面，设置 OnClickLister
     */
    open fun setAdInfo(adInfo: IEmbeddedMaterial) {
        this.adInfo = adInfo
        // If no close view has been set yet, no close listener is installed; the 1000 ms value
        // becomes the listener's hidTime.
        getCloseView()?.let {
            it.setOnClickListener(
                CloseClickListener(
                    it, 1000L, this)
            )
        }
    }

    /**
     * Example: with canVisiable false, setVisibility(VISIBLE) shows GONE but records VISIBLE;
     * setVisiable(true) then reapplies VISIBLE.
     */
    fun setVisiable(canVisiable: Boolean) {
        this.canVisiable = canVisiable
        visibility = realVisiable
    }

    override fun setVisibility(visibility: Int) {
        realVisiable = visibility
        if (canVisiable) {
            super.setVisibility(visibility)
        } else {
            super.setVisibility(View.GONE)
        }
    }

    override fun getCloseView(): View? {
        return closeView
    }

    open fun setCloseView(closeView: View) {
        this.closeView = closeView
    }

    open fun getAdLoadable(): Boolean {
        return adLoadable
    }

    open fun setAdLoadable(enable: Boolean) {
        adLoadable = enable
    }

    fun setAdListener(listener: AdListener) {
        adListener = listener
    }

    open fun setPageType(pageType: String) {
        this.pageType = pageType
    }

    class CloseClickListener(private val closeView: View, private val hidTime: Long, private val owner: ExtAdMaterialView) :
        View.OnClickListener {
        override fun onClick(view: View) {
            // Disabling the clicked view and re-enabling it after hidTime keeps repeated taps
            // within that window from sending onClose again.
            view.isClickable = false
            // This goes through the overridden setVisibility, so realVisiable also becomes GONE.
            owner.visibility = View.GONE
            owner.adListener?.onClose()

            if (owner.pageType.isNotEmpty()) {
                // Records the close time in milliseconds under the page type key.
                PrefStore.putLong(owner.pageType, System.currentTimeMillis())
            }
            view.postDelayed({ view.isClickable = true }, hidTime)
        }

    }


}
