// Stand-in for the XM common SDK's request parameters (vendor SDK, not served): the app's own values from its config and package.
package com.xm.xmcommon

object XMParam {
    @JvmStatic
    fun getAppVer(): String {
        val context = XMCommonManager.getInstance().context ?: return ""
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    @JvmStatic
    fun getAppCommonParamMap(): Map<String, String> {
        val config = XMCommonManager.getInstance().config
        return mapOf(
            "apptypeid" to config?.appTypeId.orEmpty(),
            "appqid" to config?.appQid.orEmpty(),
            "appver" to getAppVer()
        )
    }

    /** Device ids come from the SDK's device layer, which this host lacks: none are added. */
    @JvmStatic
    fun getSecondAppCommonParamMap(): Map<String, String> = emptyMap()

    /** The SDK's device id and OAID: none on this host. */
    @JvmStatic
    fun getDeviceId(): String = ""

    @JvmStatic
    fun getOAID(): String = ""
}
