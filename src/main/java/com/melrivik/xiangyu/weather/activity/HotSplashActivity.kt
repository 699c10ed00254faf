package com.melrivik.xiangyu.weather.activity

/**
 * The splash shown when the app comes back from the background. Its only content would be a
 * splash ad, and ads answer "no ad" here, so it closes at once and the user is back where they were.
 */
class HotSplashActivity : SplashActivity() {
    override fun goNext() {
        finish()
    }
}
