/*
 * create wraps size in a Style whose isEnabled always returns false; defaultSize returns 0.
 */
package yttt.YRyRTRY.TTrYRtRr.TY.TtTTY.YtttYYt

import android.content.Context

/**
 * Style of the locked forecast days. Nothing in the app locks a day, so no style is enabled.
 */
object DisplayStyle {
    class Style(val size: Int) {
        fun isEnabled(): Boolean = false
    }

    fun defaultSize(): Int = 0

    fun create(context: Context, size: Int): Style = Style(size)
}
