/*
 * Shows a dialog with a fixed contact address and two buttons: copy puts the shown text on the
 * clipboard, toasts and dismisses, while cancel only dismisses. Each button ignores taps for 1000
 * ms after use.
 */
package com.privovan.shunxin.weather.dialog

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import base.lib.core.dialog.BaseDialog
import com.privovan.shunxin.databinding.WindowContactUsViewBinding
import com.melrivik.baselibrary.ext.toast

class ContactUsDialog(context: Activity) : BaseDialog(context) {

    /**
     * Inflating also sets the root as content view, so the first access to binding installs the
     * layout.
     */
    override val binding by lazy {
        WindowContactUsViewBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    override fun getWidthRatio() = 0.8f

    override fun initView() {
        binding.title.text = "邮箱："
        binding.tvText.text = "support@mail.example"

        binding.tvCancel.setOnClickListener {
            // Clickability is turned off before dismissing so quick repeat taps are dropped; the
            // posted task restores it after 1000 ms.
            it.isClickable = false
            dismiss()
            it.postDelayed({ it.isClickable = true }, 1000)
        }

        binding.tvCopy.setOnClickListener {
            it.isClickable = false
            // Copies whatever tvText currently shows, not the literal directly.
            copyText(binding.tvText.text.toString())
            dismiss()
            it.postDelayed({ it.isClickable = true }, 1000)
        }
    }

    //复制文本
    private fun copyText(text: String) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("simple text copy", text)
        clipboard.setPrimaryClip(clip)
        toast("复制成功")
    }
}
