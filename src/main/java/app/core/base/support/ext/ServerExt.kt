package app.core.base.support.ext

import app.kit.utils.KvStore
import com.melrivik.xiangyu.weather.config.AppSettings
import com.melrivik.xiangyu.weather.helper.LocationStatus
import com.privovan.shunxin.weather.net.bean.ServerPollingBean

/** The server's polling config: the control config last received, as kept in prefs. */
fun serverConfig(): ServerPollingBean.DataBeanTemp? =
    KvStore.getObject(AppSettings.CONTROL, ServerPollingBean.DataBeanTemp::class.java)

/** A located region is named by the district the device was found in; another by its own name. */
fun String.toDisplayName(isLocation: Boolean): String =
    if (isLocation) LocationStatus.location.district.ifEmpty { this } else this
