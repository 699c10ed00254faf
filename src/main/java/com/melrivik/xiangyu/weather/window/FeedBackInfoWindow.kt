/*
 * A centred XPopup dialog built from window_feedback_info. Cancel closes it. Submit trims the text
 * field and, only when something remains, closes the dialog and hands the text to the listener set
 * earlier.
 */
package com.melrivik.xiangyu.weather.window

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.melrivik.xiangyu.R

/** The settings page's feedback window: the user writes what is wrong and sends it, or cancels. */
class FeedBackInfoWindow(context: Context) : CenterPopupView(context) {
    private var listener: ((String) -> Unit)? = null

    override fun getImplLayoutId(): Int = R.layout.window_feedback_info

    /** [listener] gets the feedback text when the user sends a non-blank one. */
    fun setSelecetListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val text = findViewById<EditText>(R.id.et_feedback).text.toString().trim()
            // Blank input leaves the dialog open and sends nothing; for example, three spaces trim
            // to empty.
            if (text.isNotEmpty()) {
                // The dismiss starts before the callback runs. If no listener was set, the text is
                // dropped.
                dismiss()
                listener?.invoke(text)
            }
        }
    }
}
