/*
 * Runnable that makes its view clickable again when run, e.g. posted with a delay.
 */
package com.melrivik.xiangyu.weather.fragment

import android.view.View

class ClickableRestorer(private val view: View) : Runnable {

    override fun run() {
        view.isClickable = true
    }
}
