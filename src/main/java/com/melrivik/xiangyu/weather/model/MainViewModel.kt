/*
 * updatePopupCount stores count + 1 and the current time in milliseconds; e.g. a count of 2 stores
 * 3.
 */
package com.melrivik.xiangyu.weather.model

import app.kit.utils.KvStore
import com.melrivik.baselibrary.base.BaseViewModel

class MainViewModel : BaseViewModel() {
    /** The location reminder is shown once more: [count] shown before, today the last time. */
    fun updatePopupCount(count: Int) {
        KvStore.put("numberOfPopups", count + 1)
        KvStore.put("window.show.time", System.currentTimeMillis())
    }
}
