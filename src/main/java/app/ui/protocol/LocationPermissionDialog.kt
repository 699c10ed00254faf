/*
 * Shows a dimmed dialog that asks the user to allow location use and reports the choice through
 * allowCallback. The explanation text is styled HTML. Agreeing passes true and cancelling passes
 * false, and each path then closes the dialog. Every dismissal sends a dialog tracking event.
 */
package app.ui.protocol

import android.app.Activity
import android.os.Build
import android.text.Html
import com.privovan.shunxin.databinding.DialogRequestLocationPermissionBinding
import base.lib.core.dialog.BaseDialog
import base.lib.core.dialog.lazyBind
import com.melrivik.xiangyu.weather.ext.EventTracker
import app.ui.config.AppConfig
import app.ui.common.config.EventKeys

class LocationPermissionDialog(context: Activity, val allowCallback: (Boolean) -> Unit) :
    BaseDialog(context) {
    override val binding: DialogRequestLocationPermissionBinding by lazyBind()
    override fun getLayoutRes(): Int = AppConfig.dialogLayoutRes()

    override fun getDimAmount(): Float {
        return 0.8f
    }

    var message =
        "便于我们根据您的具体位置提供<span style=\"color:#088EFF\">精准天气</span> 和 <span style=\"color:#088EFF\">短时降雨预报</span>"

    override fun initView() {
        // The flags overload of Html.fromHtml exists only from API 24 (N), so older devices use
        // the single-argument form; both render the colored spans.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            binding.tvContent.text = Html.fromHtml(message,Html.FROM_HTML_MODE_COMPACT)
        }else{
            binding.tvContent.text = Html.fromHtml(message)
        }
        EventTracker.clickWithEvent(binding.tvAgree, EventKeys.permissionAgree()){
            // The agree path calls the callback before dismiss(), while the cancel path dismisses
            // first.
            allowCallback.invoke(true)
            dismiss()
        }
        binding.tvCancel.setOnClickListener {
            binding.tvCancel.isClickable=false
            EventTracker.reportClick(EventKeys.permissionCancel())
            dismiss()
            allowCallback.invoke(false)

            // re-enable the button after a short delay to block repeated taps
            binding.tvCancel.postDelayed({
                binding.tvCancel.isClickable=true
            },1000L)
        }
    }

    override fun onDismissed() {
        super.onDismissed()
        EventTracker.reportEvent(EventKeys.permissionDialog())

    }
}
