/*
 * Builds the map of common request parameters: fixed app type and OS values, the channel, identity
 * fields and the cached location.
 */
package app.weather.common.business.util

import app.kit.utils.AppContext
import app.channel.reader.walle.WalleChannelReader
import app.weather.common.identity.AppIdentity

object RequestParams {

    /**
     * 公共入参
     */
    fun buildParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        try {
            params["apptypeid"] = "100034"
            // A null channel falls back to the same string given as the default. Null identity
            // fields become empty strings.
            params["appcqid"] = WalleChannelReader.getChannel(AppContext.getContext(), "xytqgf1") ?: "xytqgf1"
            params["srcqid"] = AppIdentity.getSrcQid() ?: ""
            params["appver"] = AppIdentity.getAppVersion() ?: ""
            params["os"] = "android"
            params["lng"] = LocationCache.currentLocation().lng
            params["lat"] = LocationCache.currentLocation().lat
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return params
    }
}
