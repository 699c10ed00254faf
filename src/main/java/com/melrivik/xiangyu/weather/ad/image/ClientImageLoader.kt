package com.melrivik.xiangyu.weather.ad.image

import com.fenvenex.shadow.mediation.api.ImageLoader

/** The app's image loader, handed to the ad mediation for ad pictures. */
class ClientImageLoader : ImageLoader
