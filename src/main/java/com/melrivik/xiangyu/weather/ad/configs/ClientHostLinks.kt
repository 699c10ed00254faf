/*
 * Supplies the ad library with its server endpoints, choosing a test or a production host for each
 * one from a single flag read from AppSettings. Each override only returns a string and does no
 * network work. Test endpoints use plain HTTP and production ones use HTTPS. The flag is held in
 * the companion object, so every method sees the same value.
 */
package com.melrivik.xiangyu.weather.ad.configs

import com.melrivik.baselibrary.ext.AppUtils
import com.melrivik.xiangyu.weather.config.AppSettings
import com.fenvenex.shadow.base.HostLinks

class ClientHostLinks : HostLinks {

    companion object {
        /**
         * Read once, when the companion object is initialised. Changing the test-server setting
         * later in the same process does not change which hosts these methods return.
         */
        val TEST_SERVER = AppSettings.isTestServer()
    }
    /**
     * Every method below follows this same shape: test URL when TEST_SERVER is true, otherwise the
     * production URL with an otherwise identical path.
     */
    override fun appListUrl(): String {
        return if (TEST_SERVER) {
            "http://test-advapplist.adsvc.example/applist/applist.report"
        } else "https://advapplist.adsvc.example/applist/applist.report"
    }

    /**
     * Logs the current flag value on every call before choosing the host; historyLocationInfoUrl
     * does the same, and the other methods do not log.
     */
    override fun dspRequestUrl(): String {
        AppUtils.log("是正式还是测试？？？？？$TEST_SERVER")
        return if (TEST_SERVER) {
            "http://test-nativesdk.adsvc.example/sdknative/appmaterial"
        } else "https://nativesdk.adsvc.example/sdknative/appmaterial"
    }

    /**
     * Shares its host with locationInfoUrl; the two differ only in the final file name, so a host
     * change must touch both.
     */
    override fun extInfoUrl(): String {
        return if (TEST_SERVER) {
            "http://test-adctrlpre.weather-ads.example/app-fix/adv/advFix.data"
        } else "https://adctrlpre.weather-ads.example/app-fix/adv/advFix.data"
    }

    override fun externalCtrlUrl(): String {
        return if (TEST_SERVER) {
            "http://test-adctrlext.weather-ads.example/external-adv-cloud-api/config/adv.config"
        } else "https://adctrlext.weather-ads.example/external-adv-cloud-api/config/adv.config"
    }

    override fun externalLogUrl(): String {
        return if (TEST_SERVER) {
            "http://test-exterlog.weather-ads.example/apppubliclogs/exterlog"
        } else "https://exterlog.weather-ads.example/apppubliclogs/exterlog"
    }

    override fun hbaseLinkUrl(): String {
        return if (TEST_SERVER) {
            "http://test-userportrait.adsvc.example/infonative/hbaselink"
        } else "https://userportrait.adsvc.example/infonative/hbaselink"
    }

    override fun historyLocationInfoUrl(): String {
        AppUtils.log("是正式还是测试？？？？？$TEST_SERVER")
        return if (TEST_SERVER) {
            "http://test-hispos.weather-ads.example/zt_userinfo/query/getUserSphereOfActivity"
        } else "https://hispos.weather-ads.example/zt_userinfo/query/getUserSphereOfActivity"
    }

    /**
     * Same host as extInfoUrl, requesting a different data file.
     */
    override fun locationInfoUrl(): String {
        return if (TEST_SERVER) {
            "http://test-adctrlpre.weather-ads.example/app-fix/adv/areaCode.data"
        } else "https://adctrlpre.weather-ads.example/app-fix/adv/areaCode.data"
    }

    override fun pollingUrl(): String {
        return if (TEST_SERVER) {
            "http://test-adctrlbsc.weather-ads.example/advertisement-cloud-api/data/adv.data"
        } else "https://adctrlbsc.weather-ads.example/advertisement-cloud-api/data/adv.data"
    }

    /**
     * The five sdk*ReportUrl methods share one host and differ only in the last path segment, so a
     * host change has to be made in all five.
     */
    override fun sdkClickReportUrl(): String {
        return if (TEST_SERVER) {
            "http://test-advsdkreport.weather-ads.example/apppubliclogs/sdkclick"
        } else "https://advsdkreport.weather-ads.example/apppubliclogs/sdkclick"
    }

    override fun sdkCommonReportUrl(): String {
        return if (TEST_SERVER) {
            "http://test-advsdkreport.weather-ads.example//apppubliclogs/sdkreport"
        } else "https://advsdkreport.weather-ads.example//apppubliclogs/sdkreport"
    }

    override fun sdkRequestReportUrl(): String {
        return if (TEST_SERVER) {
            "http://test-advsdkreport.weather-ads.example/apppubliclogs/sdknewrequest"
        } else "https://advsdkreport.weather-ads.example/apppubliclogs/sdknewrequest"
    }

    override fun sdkReturnReportUrl(): String {
        return if (TEST_SERVER) {
            "http://test-advsdkreport.weather-ads.example/apppubliclogs/sdkreturn"
        } else "https://advsdkreport.weather-ads.example/apppubliclogs/sdkreturn"
    }

    override fun sdkShowReportUrl(): String {
        return if (TEST_SERVER) {
            "http://test-advsdkreport.weather-ads.example/apppubliclogs/sdkshow"
        } else "https://advsdkreport.weather-ads.example/apppubliclogs/sdkshow"
    }

    /**
     * Returns null whatever TEST_SERVER is; the interface's nullable return type lets this
     * endpoint be left unset.
     */
    override fun unionRequestUrl(): String? {
        return null
    }

    /**
     * As with the other lookups, the test host is chosen only if TEST_SERVER was true when the
     * class was initialised.
     */
    override fun vtaInfoUrl(): String {
        return if (TEST_SERVER) {
            "http://test-urec.weather-ads.example/querydata/query/getUserData"
        } else "https://urec.weather-ads.example/querydata/query/getUserData"
    }
}
