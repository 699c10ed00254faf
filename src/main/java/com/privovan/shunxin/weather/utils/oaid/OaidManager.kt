/*
 * Manages device identifier handling and install attribution. registerAttribution stores the
 * caller's listener first, then requests the OAID through OaidProvider and routes the result to
 * IdsHandler. IdsHandler fills the logging parameters and the key-value store, and may send a
 * one-time install report. It then starts a throttled countdown that polls for attribution info
 * until a success callback cancels it. The timer, tick counter, timeout and listener are shared
 * mutable state on this singleton, so registerAttribution is the entry point that sets them up in
 * the right order.
 */
package com.privovan.shunxin.weather.utils.oaid

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer

import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier

import com.xm.xmcommon.XMCommonManager
import com.xm.xmcommon.interfaces.IAttributionInfoCallback
import com.xm.xmcommon.interfaces.IAttributionInfoListener
import com.xm.xmlog.XMLogManager
import com.xm.xmlog.bean.XMCustomInstallParamBean

import lib.common.util.helper.DeviceStatus
import app.kit.utils.KvStore

import weather.app.main.common.device.oaid.OaidProvider
import lib.sdk.core.log.LoggerMdidParamUtil

object OaidManager {
    const val oaidKey = "sp_oaid_key"
    private const val requestStampKey = "sp_req_ascribe_stamp"
    const val requestCode = 1055129
    const val srcSuccessKey = "src_success"
    private const val vagueAscribeKey = "sp_vague_ascribe"


    private var timeoutMillis: Long = 6000
    private var tickCount = 0
    private var timer: CountDownTimer? = null
    private var attributionListener: IAttributionInfoListener? = null


    private var attributionCallback = object : IAttributionInfoCallback {
        override fun onSuccess(oaid: String?, aaid: String?) {
            if (!KvStore.getBoolean(srcSuccessKey)) {
                attributionListener?.callback(oaid, aaid)
            }
            cancelAscribeTimer()
        }

        override fun onFail() {
        }

    }

    /**
     * Runs at most once per 12 hours. The stamp is written before the timer starts, so a run that
     * fails still blocks retries for that window.
     */
    private fun startAscribeTimer() {
        // 12 * 60 * 60 * 1000 = 43,200,000 ms.
        val intervalMax = 12 * 60 * 60 * 1000
        val expired =
            (System.currentTimeMillis() - KvStore.getLong(requestStampKey, 0L)) > intervalMax
        if (!expired) return
        KvStore.put(requestStampKey, System.currentTimeMillis())

        // A timer that is still running is reused instead of being stacked with a second one.
        if (timer == null) {
            // With timeoutMillis = 6000 and a 1000 ms interval, ticks arrive about once a second.
            // Ticks 1 and 2 are skipped, and every later tick polls for attribution.
            timer = object : CountDownTimer(timeoutMillis, 1000) {
                override fun onTick(it: Long) {
                    tickCount++
                    if (tickCount <= 2) {
                        return
                    } else {
                        // Once the success flag is set, later ticks do nothing until the timer
                        // finishes or is cancelled.
                        val isSuccess = KvStore.getBoolean(srcSuccessKey)
                        if (!isSuccess) {
                            XMCommonManager.getInstance()
                                .fetchAttributionInfo(attributionCallback)
                        }
                    }
                }

                override fun onFinish() {
                    // After the first run finishes, timeoutMillis stays 0, so a timer created
                    // afterwards has no duration.
                    timeoutMillis = 0
                    tickCount = 0
                    timer?.cancel()
                    timer = null
                }

            }.apply {
                start()
            }
        }
    }

    /**
     * This is also called from the attribution success callback, which ends polling early.
     */
    fun cancelAscribeTimer() {
        timer?.cancel()
        timer = null
    }


    /**
     * 申请OAID
     */
    fun checkOaid(app: Application, func: (String, String) -> Unit) {
        // The callback always reports exactly once with non-null strings. Empty strings are passed
        // when the supplier is null or anything throws.
        OaidProvider().requestOaid(app, object : IIdentifierListener {
            override fun onSupport(idSupplier: IdSupplier?) {
                try {
                    func.let {
                        if (idSupplier != null) {
                            val oaid: String = idSupplier.oaid
                            val aaid: String = idSupplier.aaid
                            // Only an OAID that is not blank-like is persisted, but the raw value
                            // is still passed to func.
                            if (!isEmptyOaid(oaid)) KvStore.put(
                                oaidKey, oaid
                            )
                            it(oaid, aaid)
                        } else {
                            it("", "")
                        }
                    }
                } catch (e: Throwable) {
                    func("", "")
                }
            }
        })
    }


    /**
     * 校验OAID是否为空串
     */

    fun isEmptyOaid(oaid: String?): Boolean {
        return if (oaid != null && oaid.isNotEmpty()) {
            for (i in oaid.indices) {
                val tmp = oaid[i]
                if (tmp != '0' && tmp != '-') return false
            }
            true
        } else {
            true
        }
    }

    /**
     * 打开OAID-id Settings
     */
    fun openOaidSettings(context: Context) {
        try {
            val intent = Intent()
            // Any failure to start the activity, such as no matching handler, is swallowed.
            intent.action = "oplus.intent.action.settings.OAID_MAIN"
            context.startActivity(intent)
        } catch (e: Exception) {

        }
    }

    /**
     * 校验OAID请求权限
     */
    fun checkSelfOaidPermission(context: Context?): Int {
        // Calls a static method through reflection on a class that may not exist on the device.
        try {
            val idProviderImplClass = Class.forName("com.android.id.impl.IdProviderImpl")
            val method = idProviderImplClass.getDeclaredMethod("checkSelfOAIDPermission", Context::class.java)
            return method.invoke(null, context) as Int
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // -2 is returned whenever the reflective call fails for any reason.
        return -2
    }


    /**
     * 申请OAID请求权限
     */
    fun requestOaidPermission(
        activity: Activity?,
        requestCode: Int
    ) {
        try {
            val clz = Class.forName("com.android.id.impl.IdProviderImpl")
            val method = clz.getDeclaredMethod(
                "requestOAIDPermission",
                Activity::class.java,
                Int::class.javaPrimitiveType
            )
            method.invoke(null, activity, requestCode)
        } catch (e: Throwable) {
            // Nothing to do
        }
    }

    /**
     * Receives the IDs from checkOaid and passes them on to logging and storage.
     */
    private object IdsHandler : ((String, String) -> Unit) {
        override fun invoke(oaid: String, aaid: String) {

            if (aaid.isNotEmpty()) {
                LoggerMdidParamUtil.setAAID(aaid)
            }
            if (oaid.isNotEmpty()) {
                val currentOaid = LoggerMdidParamUtil.getOAID()
                // The logger's OAID is written only if it has none yet, so a first value is never
                // overwritten.
                if (currentOaid.isEmpty()) {
                    LoggerMdidParamUtil.setOAID(oaid)
                }
            }
            if (!isEmptyOaid(oaid)) {
                // The stored OAID is replaced only when the current stored value is blank-like by
                // isEmptyOaid.
                if (isEmptyOaid(KvStore.getString(oaidKey, ""))) {
                    KvStore.put(oaidKey, oaid)
                }
            }
            if (!DeviceStatus.isReady()) {
                reportVagueInstall()
            }
        }

    }

    fun reportVagueInstall() {
        // The persisted flag makes this report go out at most once per install data.
        val result = KvStore.getBoolean(vagueAscribeKey, false)
        if (result) return
        XMLogManager.getInstance().reportCustomInstallLog(XMCustomInstallParamBean().apply {
            isreturn = "101"
        })
        KvStore.put(vagueAscribeKey, true)
    }

    /**
     * The listener must be set before the timer starts, because the attribution callback reads it.
     */
    fun registerAttribution(app: Application, attributionInfoListener: IAttributionInfoListener) {
        this.attributionListener = attributionInfoListener
        OaidManager.checkOaid(app, OaidManager.IdsHandler)
        startAscribeTimer()
    }
}
