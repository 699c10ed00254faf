/*
 * Holds compile-time string constants for the ad layer: app identity, platform codes, ad format
 * codes, slot names, and each platform's app and placement IDs. Each `const val` is copied into
 * the code that uses it when that code is compiled, so after changing one, every caller must be
 * recompiled.
 */
package com.melrivik.xiangyu.weather.ad

object AdConstant {
    const val APP_TYPE_ID = "100034"
    const val PKG_NAME = "com.example.app"
    const val SOFT_NAME = "gproverbandroid"
    const val SOFT_TYPE = "gproverb"
    const val APP_NAME = "示例应用"

    /**
     * Platform codes; the ID groups further down use the KS, CSJ, GDT and XM prefixes.
     */
    const val PLATFORM_KS = "kuaishousdk"
    const val PLATFORM_CSJ = "toutiaosdk"
    const val PLATFORM_GDT = "gdtsdk"
    const val PLATFORM_DSP = "xmdsp"
    const val PLATFORM_UNION = "unionapi"
    const val PLATFORM_BOTTOM = "hdbottom"
    /**
     * Ad format codes. KS, CSJ and GDT each have one placement ID per format except interstitial,
     * which only XM has.
     */
    const val PGTYPE_SPLASH = "splash"
    const val PGTYPE_INTERSTITIAL = "interstitial"
    const val PGTYPE_REWARD_VIDEO = "reward_video"
    const val PGTYPE_FEED = "feed"
    const val PGTYPE_DRAW_VIDEO = "draw_video"
    /**
     * Slot names are compared as exact strings, and the MixNew ones use mixed case unlike the
     * rest, so lookups must keep their case.
     */
    const val SLOT_OPEN = "open"
    const val SLOT_BIGSET = "bigset"
    const val SLOT_BIGYJEJYM = "bigyjejym"
    const val SLOT_BIGHUANGLI = "bighuangli"
    const val SLOT_BIGRLBOTTOM = "bigrlbottom"
    const val SLOT_BIGDRAWSHZS = "bigdrawshzs"
    const val SLOT_BIGDRAWSHZS2 = "bigdrawshzs2"
    const val SLOT_BIGDRAWDRTQ = "bigdrawdrtq"
    const val SLOT_BIGDRAWJMXQ = "bigdrawjmxq"
    const val SLOT_BIGKQZLXQ = "bigkqzlxq"
    const val SLOT_BIGDRAWBTSHZS = "bigdrawbtshzs"
    const val SLOT_BIGDRAWBTSHZS2 = "bigdrawbtshzs2"
    const val SLOT_BIGBTPRE15 = "bigbtpre15"
    const val SLOT_MIXNEWLIST1 = "MixNewlist1"
    const val SLOT_MIXNEWDETEAIL1 = "MixNewdeteail1"
    const val SLOT_MIXNEWLIST2 = "MixNewlist2"
    const val SLOT_MIXNEWDETEAIL2 = "MixNewdeteail2"
    const val SLOT_MIXNEWLIST3 = "MixNewlist3"
    const val SLOT_BIGPOP = "bigpop"
    const val SLOT_BIGFC1 = "bigfc1"
    const val SLOT_BIGFC2 = "bigfc2"
    const val SLOT_BIGFC3 = "bigfc3"


    /**
     * App and placement IDs, grouped by platform.
     */
    const val KS_APP_ID = ""
    const val KS_SPLASH_ID = ""
    const val KS_REWARD_VIDEO_ID = "YOUR_KS_REWARD_VIDEO_ID"
    const val KS_FEED_ID = "YOUR_KS_FEED_ID"
    const val KS_DRAW_VIDEO_ID = ""

    /**
     * CSJ_APP_ID is passed together with APP_NAME when AdSdkInitializer.init starts the CSJ SDK.
     */
    const val CSJ_APP_ID = "YOUR_CSJ_APP_ID"
    const val CSJ_SPLASH_ID = "YOUR_CSJ_SPLASH_ID"
    const val CSJ_REWARD_VIDEO_ID = ""
    const val CSJ_FEED_ID = "YOUR_CSJ_FEED_ID"
    const val CSJ_DRAW_VIDEO_ID = ""

    /**
     * GDT_APP_ID is passed directly to GDTADManager.initWith in AdSdkInitializer.init.
     */
    const val GDT_APP_ID = "YOUR_GDT_APP_ID"
    const val GDT_SPLASH_ID = "YOUR_GDT_SPLASH_ID"
    const val GDT_REWARD_VIDEO_ID = ""
    const val GDT_FEED_ID = "YOUR_GDT_FEED_ID"
    const val GDT_DRAW_VIDEO_ID = ""
    const val XM_APP_ID = "YOUR_XM_APP_ID"
    const val XM_INTERSTITIAL_ID = "YOUR_XM_INTERSTITIAL_ID"
}
