package app.business.ad.core.floating

import android.app.Activity
import com.privovan.shunxin.weather.net.bean.ControlBean

/**
 * Process-wide mutable state. FloatingAdPresenter.dismiss always sets closedFlag back to false.
 */
object AdStateHolder {
    var adFlag = false
    var closedFlag = false
    var topAd: ControlBean.TopAd? = null

    // Does nothing with the activity.
    fun attachActivity(activity: Activity) {
    }

    /**
     * Activities implementing this do not show the floating ad.
     */
    interface SuppressAdHost
}
