/*
 * Embeds a short-video feed widget from DPSdk in this fragment and forwards this fragment's
 * lifecycle calls to the widget's own fragment. drawWidget is the shared state: loadDrawFragment
 * creates it and places its fragment in draw_style1_frame. Until then, every forwarding override
 * is a no-op, and onDestroy destroys it and clears it. Ad request failures are logged, and the
 * feed event listener ignores every callback.
 */
package weather.video

import android.os.Bundle
import android.view.View
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.melrivik.xiangyu.R
import library.core.base.BaseFragment
import library.core.log.AppLogger
import app.kit.utils.DisplayUtils
import com.melrivik.xiangyu.weather.ext.EventTracker
import com.melrivik.baselibrary.utils.StatusBarUtil

class VideoFragment : BaseFragment(R.layout.fragment_video) {

    //挂件
    private var drawWidget      : IDPWidget? = null

    private fun initDrawWidget() {
        // The null check lets repeated loadDrawFragment calls reuse one widget instead of building
        // a new one each time.
        if (drawWidget == null) {
            // The search bar's top margin is the status bar height plus 10dp converted to pixels,
            // which places it below the status bar.
            drawWidget = DPSdk.factory().createDraw(
                DPWidgetDrawParams.obtain() //搜索栏上边距
                    .searchLayoutTopMargin(StatusBarUtil.getStatusBarHeight(context) + DisplayUtils.dpToPx(10f))
                    .adOffset(0) //seek_bar类型
                    .progressBarStyle(2) //隐藏右上角的关闭按钮
                    .hideClose(true, null) //广告相关监听
                    .adListener(DrawAdListener()) //视频流业务相关监听
                    .listener(DrawEventListener())
            )
        }
    }

    /**
     * 加载视频fragment
     */
    override fun loadDrawFragment() {
        // Any exception from widget creation or the transaction is printed and swallowed, so
        // drawWidget may stay null.
        try {
            initDrawWidget()
            // Inside run, fragment is the widget's fragment. The transaction uses the activity's
            // fragment manager, so that fragment is added at activity level rather than as a child
            // of this one.
            drawWidget?.run {
                activity?.supportFragmentManager?.beginTransaction()
                    ?.run {
                        replace(R.id.draw_style1_frame, fragment)
                        // commitAllowingStateLoss commits even after the activity has saved its
                        // state, so the change may be lost if the state is restored.
                        commitAllowingStateLoss()
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventTracker
            .tabHelper()
            .clear("tab_weather")
        // Destroying and then nulling the widget means a later loadDrawFragment builds a fresh
        // one.
        drawWidget?.destroy()
        drawWidget = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        drawWidget?.fragment?.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        drawWidget?.fragment?.onPause()
    }

    override fun onResume() {
        super.onResume()
        drawWidget?.fragment?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        drawWidget?.fragment?.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class DrawAdListener : IDPAdListener() {
        override fun onDPAdRequestFail(code: Int, msg: String?, map: Map<String, Any>?) {
            super.onDPAdRequestFail(code, msg, map)
            // Writes the failure code and message under the "videoFragment" tag.
            AppLogger.log(
                msg = "p0:${code}   :  p1:${msg}",
                tag = "videoFragment"
            )
        }
    }

    class DrawEventListener() : IDPDrawListener() {

        override fun onDPRefreshFinish() {}
        override fun onDPVideoPlay(map: Map<String, Any>) {
        }
        override fun onDPVideoCompletion(map: Map<String, Any>) {

        }
        override fun onDPVideoOver(map: Map<String, Any>) {

        }
        override fun onDPPageChange(position: Int) {}
        override fun onDPReportResult(isSucceed: Boolean) {}
        override fun onDPClose() {}
    }


}
