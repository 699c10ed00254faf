/*
 * A single mutable flag shared across the process; it stays true until something sets it false.
 */
package com.melrivik.xiangyu.weather.window

/** Whether the start-up dialogs may show: the consent window switches it off while it is up. */
object DialogInit {
    var enabled = true
}
