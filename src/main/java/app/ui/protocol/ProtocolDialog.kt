/*
 * A modal dialog asks the user to accept the user service agreement, the privacy policy and the
 * children's information agreement before using the app. It builds its body text from plain and
 * clickable pieces, and each link invokes one of the protocol click objects. It then wires the
 * agree and disagree buttons. Both buttons dismiss the dialog and then report the choice through
 * onResult, but only agreeing stores the acceptance flag in KvStore.
 */
package app.ui.protocol

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import app.kit.utils.KvStore
import app.ui.config.AppConfig
import app.ui.config.StatEvents
import base.lib.core.dialog.BaseDialog
import com.melrivik.xiangyu.weather.config.PrefKeys
import com.melrivik.xiangyu.weather.ext.clickWithEvent
import com.melrivik.xiangyu.weather.ext.reportEvent
import com.melrivik.xiangyu.R
import com.privovan.shunxin.databinding.WindowProtocolBinding

class ProtocolDialog(
    context: Activity,
    private val onResult: (Boolean) -> Unit,
) : BaseDialog(context) {

    /**
     * Inflated on first access, and that access also makes it the dialog's content view, so the
     * layout is attached when binding is first touched.
     */
    override val binding: WindowProtocolBinding by lazy {
        WindowProtocolBinding.inflate(layoutInflater).apply { setContentView(root) }
    }

    private fun setupProtocolText() = binding.run {
        // The title string is a format string that gets the app name filled in.
        tvProtocolTitle.text = String.format(
            context.getString(R.string.tv_protocol_title), AppConfig.appName()
        )
        tvContent.run {
            appendText(
                "我们非常重视您的个人信息和隐私保护。为更好地保障您的个人权益，在使用产品前，" +
                        "请您认真阅读", R.color.protocol_content_normal
            )
            appendClickableText(
                "《用户服务协议》",
                R.color.protocol_content_url,
                16,
                ServiceProtocolClick
            )
            appendText("、", R.color.protocol_content_normal)
            appendClickableText("《隐私政策》", R.color.protocol_content_url, 16, PrivacyPolicyClick)
            appendText("的全部内容。如果您是未满14周岁的未成年人，请通知您的监护人共同阅读我们的", R.color.protocol_content_normal)
            appendClickableText("《儿童个人信息保护协议》", R.color.protocol_content_url, 16, ChildInfoClick)
            appendText(
                "，并在您使用我们产品、提交个人信息之前，" +
                        "务必需要他们的同意。首次安装，${AppConfig.appName()}将在下列需要的场景" +
                        "（包括但不限于）下申请并使用如下权限：",
                R.color.protocol_content_normal
            )
            // A transparent highlight means a tapped link shows no coloured background.
            highlightColor = Color.TRANSPARENT
            gravity = Gravity.LEFT
        }
    }

    override fun initView() {
        setupProtocolText()
        binding.tvAgree.clickWithEvent(StatEvents.protocolAgreeClick) {
            // remember that the user accepted the protocol
            KvStore.put(PrefKeys.protocolAgreedKey(), true)
            // The dialog is dismissed before onResult runs, so the callback always sees it already
            // closed.
            dismiss()
            onResult(true)
        }
        binding.tvUnAgree.clickWithEvent(StatEvents.protocolDisagreeClick) {
            dismiss()
            onResult(false)
        }
    }

    override fun getDimAmount(): Float = 0.5f

    override fun show() {
        super.show()
        // The show event is reported only after super.show() has run.
        reportEvent(StatEvents.protocolShow)
    }

    override fun dismiss() {
        super.dismiss()
    }

}
