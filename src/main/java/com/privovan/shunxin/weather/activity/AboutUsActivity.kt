/*
 * Fills the About page with its title, version and app name. It wires two links that open the
 * service agreement and privacy policy through EventReporter.openWebPage, plus a hidden tap
 * counter that launches BebugActivity. Each click handler first passes the view to a_2.onClick and
 * TrackMethodHook.onClick, then blocks taps on that view for one second. Subclasses supply
 * showIcpNumber, which initData calls last, after the other views are set.
 */
package com.privovan.shunxin.weather.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.bytedance.applog.c.a_2
import com.melrivik.baselibrary.base.BaseActivity
import app.kit.utils.AppContext
import com.melrivik.xiangyu.BebugActivity
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.ext.EventReporter
import com.prefaceio.tracker.TrackMethodHook
import com.privovan.shunxin.databinding.ActivityAboutUsBinding
import kotlinx.android.synthetic.main.activity_about_us.*

/** The About page: the old page's body, with the ICP line that the route class fills by channel. */
abstract class AboutUsActivity : BaseActivity() {
    lateinit var binding: ActivityAboutUsBinding

    override fun getLayoutId(): Int = R.layout.activity_about_us

    /** Shows the ICP filing line under the links. */
    abstract fun showIcpNumber()

    override fun initData(savedInstanceState: Bundle?) {
        // Binds to the first child under android.R.id.content, so the content view must already be
        // in place when initData runs.
        binding = ActivityAboutUsBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        initTitle("关于我们")
        tv_version_name.text = "V1.0.6"
        tv_name.text = resources.getText(R.string.app_name)
        tv1.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                a_2.onClick(v)
                TrackMethodHook.onClick(v)
                v.setClickable(false)
                // Using the current time as the v parameter makes every request URL distinct, so a
                // response cached by URL is not reused.
                var url = "https://h5.app-host.example/event/onestatic/rule/userAgreement.html?v="+System.currentTimeMillis()
                EventReporter.openWebPage(url,"服务协议")
                // Re-enables the view after 1000 ms. A view that is not clickable does not deliver
                // taps during that second, so double taps open only one page.
                v.postDelayed(object : Runnable{
                    override fun run() {
                        v.setClickable(true)
                    }
                },1000)
            }
        })
        tv2.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                a_2.onClick(v)
                TrackMethodHook.onClick(v)
                v.setClickable(false)
                var url = "https://h5.app-host.example/event/onestatic/rule/privacyPolicy.html?v="+System.currentTimeMillis()
                EventReporter.openWebPage(url,"隐私政策")
                v.postDelayed(object : Runnable{
                    override fun run() {
                        v.setClickable(true)
                    }
                },1000)
            }
        })

        // Repeated taps on the icon open the debug screen
        var clickCount = 0
        im.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                a_2.onClick(v)
                TrackMethodHook.onClick(v)
                v.setClickable(false)
                // The count starts at 0 and rises once per accepted tap, so the sixth accepted tap
                // launches. Each accepted tap locks the view for a second, so this takes at least
                // five seconds. The count then stays at 5, and every later tap launches again.
                if(clickCount == 5){
                    AppContext.context.startActivity(
                        Intent(
                            AppContext.context,
                            BebugActivity::class.java
                        ).apply {
                            // NEW_TASK lets the start succeed when AppContext.context is not an
                            // Activity, which Android otherwise rejects.
                            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    )
                }else{
                    clickCount++
                }
                v.postDelayed(object : Runnable{
                    override fun run() {
                        v.setClickable(true)
                    }
                },1000)
            }
        })
        showIcpNumber()
    }
}
