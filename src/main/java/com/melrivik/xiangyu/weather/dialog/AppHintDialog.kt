/*
 * Shows the user-agreement prompt and reports the choice through callback. BaseDialog.onCreate
 * calls initView, which binds two debounced listeners. Each one makes the tapped view unclickable,
 * handles the click, then makes it clickable again after 1000 ms. Disagree records an event,
 * reports false and dismisses. Agree also sets the flag in the shared app view model and stores it
 * in KvStore before it reports true. show records a display event as well.
 */
package com.melrivik.xiangyu.weather.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.kit.utils.KvStore
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.app.AppContainer
import com.melrivik.xiangyu.weather.constant.AgreementKeys
import com.melrivik.xiangyu.weather.ext.EventTracker

/**
 * 用户协议弹窗提示
 */
class AppHintDialog(context: Context) : BaseDialog(context) {

    /**
     * 点击事件回调
     */
    var callback: ((hasAgreed: Boolean) -> Unit)? = null


    /**
     * 点击不同意
     */
    class DisagreeClickListener(
        private val anchor: View,
        private val debounceInterval: Long,
        private val appHintDialog: AppHintDialog
    ) :
        View.OnClickListener {
        /**
         * Clickability is switched off before click runs, so a second tap within debounceInterval
         * does nothing; the delayed post restores it even though the dialog has been dismissed by
         * then.
         */
        override fun onClick(view: View) {
            //防抖点击调用click方法
            view.isClickable = false
            click(anchor)
            view.postDelayed({ view.isClickable = true }, debounceInterval)
        }

        private fun click(anchor: View) {
            EventTracker.trackClick("AppHintDialog_unAgree")
            // The callback runs while the dialog is still showing, before dismiss.
            appHintDialog.callback?.invoke(false)
            appHintDialog.dismiss()
        }
    }

    /**
     * 点击同意
     */
    class AgreeClickListener(
        private val anchor: View,
        private val debounceInterval: Long,
        private val appHintDialog: AppHintDialog
    ) :
        View.OnClickListener {
        override fun onClick(view: View) {
            //防抖点击调用click方法
            view.isClickable = false
            click(anchor)
            view.postDelayed({ view.isClickable = true }, debounceInterval)
        }

        private fun click(anchor: View) {
            EventTracker.trackClick("AppHintDialog_Agree")
            // The agreement is written both to the view model and under AGREE_PROTOCOL, so code
            // that reads either one sees it.
            val model = AppContainer.instance.getAppViewModel()
            model.hasAgreedProtocol = true
            KvStore.put(AgreementKeys.AGREE_PROTOCOL, true)
            appHintDialog.callback?.invoke(true)
            appHintDialog.dismiss()
        }
    }

    override fun initView() {
        //不同意
        val disagreeButton=findViewById<TextView>(R.id.user_no_protocol_btn_no)!!
        disagreeButton.setOnClickListener(
            DisagreeClickListener(
                disagreeButton,
                1000,
                this
            )
        )
        //同意
        val agreeButton=findViewById<TextView>(R.id.user_no_protocol_btn_ok)!!
        agreeButton.setOnClickListener(
            AgreeClickListener(
                agreeButton,
                1000,
                this
            )
        )
    }

    override fun show() {
        super.show()
        // Tracked only after super.show returns.
        EventTracker.trackShow("AppHintDialog_show")
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_user_no_protocol
    }

}
