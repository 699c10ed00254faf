/*
 * Listens for feed-ad results. On success it hides the CPS window and hands the material to the
 * fragment's CPS loader. When loading fails with code 2, it may fill that window from the app's
 * control data instead. On that path, the first ad-window entry that passes every check below
 * fills the window, and later entries are ignored. The close button sets the app-wide cpsClosed
 * flag, which then blocks the window on every later failure.
 */
package com.melrivik.xiangyu.weather.fragment

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bytedance.applog.c.a_2
import com.melrivik.baselibrary.ext.AppUtils
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.ad.listener.showFeedListener
import com.melrivik.xiangyu.weather.app.WeatherApp
import app.weather.common.business.util.DateUtils
import com.melrivik.xiangyu.weather.ext.EventReporter
import com.privovan.shunxin.weather.net.bean.ControlBean
import com.prefaceio.tracker.TrackMethodHook
import com.fenvenex.shadow.mediation.g.j
import com.fenvenex.shadow.mediation.g.q

// CPS 广告监听器：广告加载失败（code 2）时，在展示时段内显示 CPS 小窗
internal class CpsAdListener(private val fragment: WeatherPageFragment) : showFeedListener() {
    override fun onError(error: q?) {
        super.onError(error)
        // Only code 2 leads to the window; any other code stops after the base handling.
        if ((error ?: q::class.java.newInstance()).code == 2) {
            val controlData = WeatherApp.getInstance().controlData.value ?: ControlBean()
            // Without ad-window entries nothing is shown.
            val advWindow = controlData.adv_window ?: return
            for (adWindowBean in advWindow) {
                if (!DateUtils.isInDisplayPeriod(adWindowBean.display_starttime, adWindowBean.display_stoptime)) continue
                val controlDataAgain = WeatherApp.getInstance().controlData.value ?: ControlBean()
                val swtichAll = controlDataAgain.swtich_all
                // Only the first element of swtich_all is read, and an empty or null list falls
                // back to a default bean.
                val switchAllBean = if (AppUtils.orEmpty(swtichAll).isNotEmpty() && AppUtils.orEmpty(swtichAll).size - 1 >= 0) {
                    swtichAll?.get(0) as ControlBean.SwtichAllBean
                } else {
                    ControlBean.SwtichAllBean()
                }
                val comfortQuit = switchAllBean.adrightdown
                // An entry is skipped unless adrightdown is "1" and the user has not closed the
                // window before.
                if ("1" != comfortQuit || WeatherApp.getInstance().cpsClosed) continue
                val rlCps = fragment.view?.findViewById<RelativeLayout>(R.id.rl_cps)
                // The window is filled only while it is GONE, so an already shown window is not
                // refilled.
                if (rlCps == null || rlCps.visibility != View.GONE) continue
                val img = adWindowBean.img ?: ""
                // An entry needs both an image and a target URL to be shown.
                if (img.isEmpty()) continue
                val windowUrl = adWindowBean.window_url ?: ""
                if (windowUrl.isEmpty()) continue
                fragment.view!!.findViewById<RelativeLayout>(R.id.rl_cps)?.let {
                    AppUtils.setVisible(it, true)
                }
                fragment.view!!.findViewById<ImageView>(R.id.cps_close).setOnClickListener {
                    a_2.onClick(it)
                    TrackMethodHook.onClick(it)
                    // Clicks are disabled and re-enabled by ViewClickRestoreRunnable 1000 ms
                    // later, so a quick second tap is dropped.
                    it.isClickable = false
                    fragment.view!!.findViewById<RelativeLayout>(R.id.rl_cps)?.let { rl ->
                        AppUtils.setVisible(rl, false)
                    }
                    WeatherApp.getInstance().cpsClosed = true
                    it.postDelayed(ViewClickRestoreRunnable(it), 1000)
                }
                Glide.with(fragment.view!!.findViewById<ImageView>(R.id.cps_window_image))
                    .load(adWindowBean.img ?: "")
                    .into(fragment.view!!.findViewById<ImageView>(R.id.cps_window_image))
                fragment.view!!.findViewById<ImageView>(R.id.cps_window_image)
                    .setOnClickListener {
                        a_2.onClick(it)
                        TrackMethodHook.onClick(it)
                        it.isClickable = false
                        EventReporter.reportClick(adWindowBean.window_url ?: "", "")
                        it.postDelayed(ViewClickRestoreRunnable(it), 1000)
                    }
                // Returning here stops later entries from overwriting the window that was just
                // filled.
                return
            }
        }
    }

    override fun onLoad(material: j?): Boolean {
        // A successful load hides any window left from an earlier failure.
        fragment.view!!.findViewById<RelativeLayout>(R.id.rl_cps)
            ?.let { AppUtils.setVisible(it, false) }
        fragment.loadCpsAd(material)
        return true
    }
}
