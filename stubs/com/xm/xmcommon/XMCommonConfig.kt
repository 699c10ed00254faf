// Stand-in for the XM common SDK's start-up settings (vendor SDK, not served): holds what the app passes in.
package com.xm.xmcommon

class XMCommonConfig private constructor(
    val appTypeId: String?,
    val appQid: String?,
    val isTest: Boolean,
    var isAgreePrivacyPolicy: Boolean
) {
    class Builder {
        private var appTypeId: String? = null
        private var appQid: String? = null
        private var test = false
        private var agree = false

        fun setAppTypeId(appTypeId: String?) = apply { this.appTypeId = appTypeId }
        fun setAppQid(appQid: String?) = apply { this.appQid = appQid }
        fun setTest(test: Boolean) = apply { this.test = test }
        fun setAgreePrivacyPolicy(agree: Boolean) = apply { this.agree = agree }
        fun build() = XMCommonConfig(appTypeId, appQid, test, agree)
    }
}
