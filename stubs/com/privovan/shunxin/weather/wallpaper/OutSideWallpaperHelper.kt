// Stand-in for the outside-wallpaper helper of the company wallpaper SDK (not served): with no wallpaper SDK, the state is only kept.
package com.privovan.shunxin.weather.wallpaper

object OutSideWallpaperHelper {
    var state = 0
        private set

    fun updateState(state: Int) {
        this.state = state
    }
}
