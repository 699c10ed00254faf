/*
 * Chooses which ICP filing text the about screen shows from the app's distribution channel, and
 * makes that label open an ICP lookup web page. showIcpNumber overrides the parent's hook. It asks
 * isChannelAllowed, which reads the channel from AppSettings or else ChannelReader. Then it sets
 * the label and attaches an IcpClickListener. That listener disables the label on each tap and
 * posts a ReenableRunnable to enable it again after the delay.
 */
package com.melrivik.xiangyu

import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.channel.reader.helper.ChannelReader
import app.kit.utils.AppContext
import com.melrivik.xiangyu.weather.ext.EventTracker
import com.melrivik.xiangyu.weather.config.AppSettings

@Route(path = "/main/AboutUsActivity")
class AboutUsActivity : com.privovan.shunxin.weather.activity.AboutUsActivity() {

    /**
     * Entries are matched whole after splitting on commas, so a channel must equal one entry
     * exactly. A prefix or substring of an entry does not count.
     */
    private var allowedChannels =
        "hwgxytq1,xmgxytq1,yybxytq1,bdgxytq1,rygxytq1"

    // Falls back to the device channel when the app channel is unavailable
    private fun isChannelAllowed(): Boolean {
        // A throw from the app channel lookup counts as an empty channel, so the device channel
        // lookup below still runs.
        var channel: String? = try {
            AppSettings.getChannelId()
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
        if (TextUtils.isEmpty(channel)) {
            channel = ChannelReader.getChannelName(AppContext.getApplication(), AppSettings.channel)
        }

        if (channel.isNullOrEmpty()) return false
        if (TextUtils.isEmpty(allowedChannels)) return false

        // Example: with channel rygxytq1 the split list holds it, giving true. With rygxytq2 there
        // is no equal entry, giving false.
        return allowedChannels.split(",").contains(channel)
    }

    class IcpClickListener(
        private val view: View,private  val delayMillis: Long
    ) : View.OnClickListener {
        /**
         * The click target is disabled before the page opens, so extra taps within delayMillis,
         * here 1000 ms, do nothing until ReenableRunnable runs.
         */
        override fun onClick(view: View) {
            view.isClickable = false // 立刻禁用（防抖）
            EventTracker.openWebPage("https://beian.miit.gov.cn/", "ICP查询")

            view.postDelayed(
                ReenableRunnable(view),
                delayMillis
            )
        }

        class ReenableRunnable(
            private val view: View
        ) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }

    override fun showIcpNumber() {
        if(isChannelAllowed()){
            binding.tvIcp.text="ICP备案号：沪ICP备19008427号-3A"
        }else{
            binding.tvIcp.text="ICP备案号：沪ICP备18034425号-15A"
        }
        binding.tvIcp.setOnClickListener(
            IcpClickListener(binding.tvIcp, 1000L)
        )

    }
}
