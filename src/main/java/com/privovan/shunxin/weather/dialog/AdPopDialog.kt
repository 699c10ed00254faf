/*
 * Shows a dialog that renders one embedded ad material and records each showing in KvStore.
 * Creation saves the show time and count under the pop key, and showing saves a separate show
 * timestamp. After the ad view's first layout, a configurable countdown may hide the close button,
 * show a number starting at 3, and step it down on a Handler until it reaches zero and the close
 * button returns. Dismissal removes any pending countdown message.
 */
package com.privovan.shunxin.weather.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewTreeObserver
import app.kit.utils.KvStore
import base.lib.core.dialog.BaseDialog
import com.base.common.app.constant.ConfigKeyHolder
import base.module.main.home.popup.LayoutRes
import com.melrivik.baselibrary.ext.toFloatOr
import com.wss.bbb.e.display.MaterialViewSpec
import com.wss.bbb.e.display.WssRenderUtils
import com.wss.bbb.e.mediation.source.IEmbeddedMaterial
import com.melrivik.xiangyu.weather.ad.AdUtils
import com.privovan.shunxin.databinding.WindowAdPopBinding
import com.melrivik.xiangyu.weather.ext.getAdPopConfig
import com.privovan.shunxin.weather.net.bean.AdPopBean

class AdPopDialog(context: Activity, val material: IEmbeddedMaterial) :
    BaseDialog(context) {

    private val layoutId = LayoutRes.Popup.instance.layoutId()

    override fun getLayoutRes(): Int {
        return layoutId
    }

    override val binding: WindowAdPopBinding by lazy { WindowAdPopBinding.inflate(layoutInflater) }

    /**
     * Time between countdown steps, taken from the configured count_down seconds.
     */
    private var delayMillis = 0L
    /**
     * Being non-null marks the countdown as started, which stops startCountDown from running it a
     * second time.
     */
    private var countDownHandler: Handler? = null

    private val countDownMessageWhat = 1

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun onCreated() {
        super.onCreated()
        recordShow()
    }

    @SuppressLint("HandlerLeak")
    private fun startCountDown() {
        val popBean = getAdPopConfig()
        // A missing or unparsable count_down falls back to -1, so no countdown runs and the close
        // button stays as laid out.
        val countDownSeconds = popBean.count_down.toFloatOr(-1F)
        if (countDownSeconds > 0 && countDownHandler == null) {
            // The config sets only the step length while the count always starts at 3; for
            // example, "1.5" gives 1500 ms steps, so the close button reappears after about 4.5
            // seconds.
            delayMillis = (countDownSeconds * 1000).toLong()
            binding.close.visibility = View.GONE
            binding.tvCountDown.visibility = View.VISIBLE
            var remaining = 3
            binding.tvCountDown.text = remaining.toString()
            // The no-argument Handler binds to the calling thread's Looper, here the one that
            // delivers layout callbacks.
            countDownHandler = object : Handler() {
                override fun handleMessage(msg: Message) {
                    if (msg.what == countDownMessageWhat) {
                        remaining--
                        updateCountDownText(remaining)
                    }
                }
            }
            countDownHandler?.sendEmptyMessageDelayed(countDownMessageWhat, delayMillis)
        }
    }

    private fun updateCountDownText(count: Int) {
        // While the host activity is finishing or destroyed, nothing is updated and no further
        // message is scheduled, so the countdown chain ends.
        if (!hostActivity()?.isFinishing!! && !hostActivity()?.isDestroyed!!) {
            if (count <= 0) {
                binding.tvCountDown.visibility = View.GONE
                binding.close.visibility = View.VISIBLE
            } else {
                binding.tvCountDown.text = count.toString()
                countDownHandler?.sendEmptyMessageDelayed(countDownMessageWhat, delayMillis)
            }
        }
    }

    /**
     * Deactivates the pop controller, then loads the stored AdPopBean (or a new one), stamps the
     * current time, increments the show count and writes it back.
     */
    public fun recordShow() {
        AdUtils.popController.setActive(false)
        ConfigKeyHolder.keys.also {
            val popBean = KvStore.getObject(it.popKey(), AdPopBean::class.java)
                ?: AdPopBean()
            popBean.showMainPopShowTime = System.currentTimeMillis()
            popBean.showMainPopTimes += 1
            KvStore.putObject(it.popKey(), popBean)
        }
    }

    override fun onDismissed() {
        super.onDismissed()
        // Without this, a pending step could still fire and touch the views after dismissal.
        countDownHandler?.removeMessages(countDownMessageWhat)
    }

    override fun onShown() {
        ConfigKeyHolder.keys.also {
            KvStore.putLong(it.showTimeKey(), System.currentTimeMillis())
        }
        super.onShown()
    }

    override fun initView() {
        val spec = MaterialViewSpec().apply {
            context = this@AdPopDialog.context
            mSupportStyles = intArrayOf(16, 8, 1, 64)
            dialog = this@AdPopDialog
            scaleType = 2
            ratio = 16f / 9
            radiusDpArray = floatArrayOf(8f, 8f, 0f, 0f)
        }
        WssRenderUtils.render(binding.adPop, material, spec, null)
        binding.adPop.setAdInfo(material)
        binding.adPop.setCloseView(binding.close)
        binding.adPop.setCloseClick { dismiss() }
        // The listener removes itself on its first callback, so the countdown starts once, after
        // the rendered ad view has been laid out.
        binding.adPop.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                startCountDown()
                binding.adPop.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }
}
