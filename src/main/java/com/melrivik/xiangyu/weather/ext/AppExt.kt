package com.melrivik.xiangyu.weather.ext

import android.content.Context
import app.kit.utils.KvStore
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.melrivik.baselibrary.ext.getOrNew
import com.melrivik.baselibrary.ext.orNew
import com.melrivik.xiangyu.weather.config.AppSettings
import com.melrivik.xiangyu.weather.config.PrefKeys
import com.privovan.shunxin.weather.net.bean.ControlBean
import com.privovan.shunxin.weather.net.bean.ReBootTimesBean

/** Where the day's count of app starts is kept (a ReBootTimesBean). */
const val REBOOT_TIMES_KEY = "reboot_times"

/** Shows [popup] over this context's activity. */
fun Context.showWindow(popup: BasePopupView): BasePopupView = XPopup.Builder(this).asCustom(popup).show()

/** The last control config received, as kept in prefs. */
fun controlConfig(): ControlBean = KvStore.getObject(AppSettings.CONTROL, ControlBean::class.java).orNew()

/** The ad popup's rules in the control config. */
fun getAdPopConfig(): ControlBean.AdvPopBean = controlConfig().adv_pop.getOrNew(0)

/** True until the first start has stored its time. */
fun isFirstLaunch(): Boolean = PrefKeys.isFirstOpen()

/** How often the app was started today. */
fun launchCount(): Int = KvStore.getObject(REBOOT_TIMES_KEY, ReBootTimesBean::class.java)?.times ?: 0

/** The store-review mode, in which the app shows only its plain weather (no news stream). */
fun isAuditMode(): Boolean = EventReporter.isPureMode()
