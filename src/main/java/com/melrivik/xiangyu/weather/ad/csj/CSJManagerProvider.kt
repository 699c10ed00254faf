package com.melrivik.xiangyu.weather.ad.csj

import com.fenvenex.shadow.mediation.api.PlatformManagerProvider

/** Hands the CSJ platform, as [CSJAdManagerHolder] set it up, to the ad mediation. */
class CSJManagerProvider : PlatformManagerProvider
