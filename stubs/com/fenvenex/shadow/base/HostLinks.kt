// Stand-in for the ad mediation SDK's server addresses callback (vendor ad SDK, not served).
package com.fenvenex.shadow.base

interface HostLinks {
    fun appListUrl(): String
    fun dspRequestUrl(): String
    fun extInfoUrl(): String
    fun externalCtrlUrl(): String
    fun externalLogUrl(): String
    fun hbaseLinkUrl(): String
    fun historyLocationInfoUrl(): String
    fun locationInfoUrl(): String
    fun pollingUrl(): String
    fun sdkClickReportUrl(): String
    fun sdkCommonReportUrl(): String
    fun sdkRequestReportUrl(): String
    fun sdkReturnReportUrl(): String
    fun sdkShowReportUrl(): String
    fun unionRequestUrl(): String?
    fun vtaInfoUrl(): String
}
