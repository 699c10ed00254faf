/*
 * Shows a full-width app install sheet anchored to the bottom of the screen. initView inflates
 * dialog_app_install, keeps its views in lateinit fields, and wires the expand arrows and the
 * close button. bindAppInstallInfo then fills the description, loads the policy and permission
 * pages into two WebViews, and points the action button at the app market for the package.
 * bindAppInstallInfo must run after initView, because it reads the lateinit views that initView
 * assigns. The two expanded flags keep each section's open state between taps.
 */
package com.privovan.shunxin.weather.dialog

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import base.lib.core.dialog.BaseDialog
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.CustomAdView1Binding
import app.kit.utils.AppMarketUtils

class CustomAdInstallDialog(context: Activity) : BaseDialog(context) {

    override val binding by lazy {
        CustomAdView1Binding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    override fun getWidthRatio() = 0.6f

    override fun initView() {
        // Inflated with a null parent, so the layout params are passed explicitly to
        // setContentView below.
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_app_install, null)
        information = dialogView.findViewById(R.id.description)
        privatePolicy = dialogView.findViewById(R.id.privacy_policy)
        appPermission = dialogView.findViewById(R.id.app_permission)
        policyArrow = dialogView.findViewById(R.id.privacy_policy_arrow)
        permissionArrow = dialogView.findViewById(R.id.app_permission_arrow)

        close = dialogView.findViewById(R.id.close)
        action = dialogView.findViewById(R.id.action)
        setContentView(dialogView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT))
        window?.let {
            val layoutParams = it.attributes
            // MATCH_PARENT stretches the window across the screen width; the attributes must be
            // assigned back for the change to take effect.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = layoutParams
            it.setGravity(Gravity.BOTTOM)

            it.decorView.setBackgroundResource(R.color.transparent)

        }
        // 设置弹窗显示在底部
        window?.setGravity(Gravity.BOTTOM)

        window?.decorView?.setBackgroundResource(R.color.transparent) // 设置弹窗背景为透明

        policyArrow.setOnClickListener {
            // Each tap flips the flag and turns the arrow a further 180 degrees, so a second tap
            // returns both to the start (rotation 0, 180, 360).
            policyExpanded = !policyExpanded
            policyArrow.animate().rotationXBy(180F)
            privatePolicy.visibility = if (policyExpanded) View.VISIBLE else View.GONE
        }

        permissionArrow.setOnClickListener {
            permissionExpanded = !permissionExpanded
            permissionArrow.animate().rotationXBy(180F)
            appPermission.visibility = if (permissionExpanded) View.VISIBLE else View.GONE
        }

        close.setOnClickListener {
            dismiss()
        }
    }

    lateinit var information: TextView
    lateinit var privatePolicy: WebView
    lateinit var appPermission: WebView
    lateinit var policyArrow: ImageView
    lateinit var permissionArrow: ImageView
    lateinit var close: ImageView
    lateinit var action: TextView

    var policyExpanded = false
    var permissionExpanded = false

    fun bindAppInstallInfo(
        pkgName: String,
        appName: String,
        size: String,
        version: String,
        publisher: String,
        updateTime: String,
        policyUrl: String,
        permissionUrl: String
    ) {
        information.text = "应用名称：$appName\n大小：$size\n版本：$version\n开发者：$publisher\n更新时间：$updateTime"

        privatePolicy.webViewClient = WebViewClient() // 启用WebView的默认行为
        privatePolicy.settings.javaScriptEnabled = true
        privatePolicy.loadUrl(policyUrl)

        appPermission.webViewClient = WebViewClient() // 启用WebView的默认行为
        appPermission.settings.javaScriptEnabled = true
        appPermission.loadUrl(permissionUrl)

        action.setOnClickListener {
            // The listener is replaced on every bind, so the last bound package is the one opened.
            AppMarketUtils.openMarket(activity, pkgName, AppMarketUtils.getEmptyString(activity))
        }
    }

    override fun show() {
        // Any exception from super.show() is caught and ignored, so a failed show leaves the
        // dialog hidden instead of crashing the caller.
        try {
            super.show()
        } catch (e: Exception) {
        }
    }

}
