package com.melrivik.xiangyu.weather.ad.configs

import com.fenvenex.shadow.mediation.api.HttpStack

/** The app's OkHttp stack, handed to the ad mediation for its requests. */
class ClientOk3Stack : HttpStack
