package com.melrivik.xiangyu.weather.ad.params

import com.fenvenex.shadow.mediation.api.CustomParams

/** The app's own request parameters, handed to the ad mediation. */
class ClientCustomParams : CustomParams
