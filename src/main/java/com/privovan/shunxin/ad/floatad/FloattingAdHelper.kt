/*
 * Decides whether the floating banner ad may appear and, if so, loads and shows it. canShowAd
 * copies the first entry of the remote top_ad list into topAd. It then checks the stored daily
 * show count and last show time against that entry's open_limit and open_inerval. loadAd combines
 * that check with the loading and dismissed flags and reads topAd inside its load callback, so the
 * check must run first.
 */
package com.privovan.shunxin.ad.floatad

import com.melrivik.baselibrary.ext.listOrEmpty
import com.melrivik.baselibrary.ext.toSafeLong
import com.melrivik.baselibrary.ext.toLongOrDefault
import com.melrivik.xiangyu.weather.ad.AdUtils
import com.melrivik.xiangyu.weather.ext.controlConfig
import com.privovan.shunxin.weather.net.bean.ControlBean
import app.kit.utils.KvStore
import core.feature.ad.display.floating.EmbeddedMaterialShower
import com.base.common.app.constant.ConfigKeyHolder
import app.weather.common.business.util.DateUtils
import kotlin.math.abs

/**
 * 悬浮广告辅助工具类
 */
object FloattingAdHelper {

    var loading = false
    /**
     * Set as soon as any material loads; from then on loadAd returns at once for as long as this
     * object lives.
     */
    var dismissed = false
    var topAd: ControlBean.TopAd? = null

    private fun canShowAd(): Boolean {
        val topAds = controlConfig().top_ad ?: return false

        if (topAds.isEmpty()) {return false}

        topAd = if (topAds.listOrEmpty().isNotEmpty() && topAds.listOrEmpty().size - 1 >= 0) {
            topAds[0]
        } else {
            ControlBean.TopAd()
        }

        val partConfig = topAd ?: return false

        val lastShowTime = KvStore.getLong(
            ConfigKeyHolder.auditKeys.lastShowTimeKey(),
            0L
        )
        val dayShowCount = KvStore.getInt(ConfigKeyHolder.auditKeys.showCountKey(), 0)

        // 上次展示时间以秒保存
        val isToday = DateUtils.isToday(1000 * lastShowTime)
        val openLimit = partConfig.open_limit.toSafeLong()
        // Example: with open_limit "3", a last show earlier today and a stored count of 3, this
        // returns false; the same count with a last show on an earlier day passes.
        if (isToday && openLimit > 0L && dayShowCount >= openLimit) {
            return false // 今天已经显示到最大次数
        }

        val curTime = DateUtils.currentTime()
        val openInerval = partConfig.open_inerval.toInt()
        if (openInerval > 0) {
            val offsetToLast = abs(lastShowTime - curTime)
            if (openInerval > offsetToLast) {
                return false // 广告间隔太近
            }
        }
        return true
    }

    fun loadAd() {
        if (!canShowAd() || loading || dismissed) {
            return
        }

        loading = true
        AdUtils.loadMaterial("bannerfloat") { data ->
            loading = false
            if (data != null) {
                dismissed = true
                val ad = EmbeddedMaterialShower(data,
                    toLongOrDefault(topAd?.hide_times ?: "", 5000))
                ad.show()
            }
        }
    }

    interface FloatingAdCallback
}
