/*
 * Holds a spinner, tip text and a retry button in a vertical column centred in the frame. setState
 * toggles which of the spinner and button show. setTip and setErrorMsg only change the text, so
 * callers also set the state.
 */
package com.melrivik.baselibrary.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** The plain loading page: a spinner while loading; the error text and a retry button after. */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseLoadingView(context, attrs) {
    private val progress = ProgressBar(context)
    private val tip = TextView(context).apply { setTextColor(Color.DKGRAY); text = "加载中..." }
    private val retry = Button(context).apply { text = "重试"; visibility = View.GONE }

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(progress)
            addView(tip)
            addView(retry)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * The retry button, which a caller can hand a ThrottleClickListener.
     */
    override val getErrorClickView: View
        get() = retry

    override fun setState(state: Int) {
        val error = state == STATE_ERROR
        progress.visibility = if (error) View.GONE else View.VISIBLE
        retry.visibility = if (error) View.VISIBLE else View.GONE
        // Going back to loading resets the tip, so an earlier error message does not stay on
        // screen.
        if (!error) tip.text = "加载中..."
    }

    override fun setTip(tip: String) {
        this.tip.text = tip
    }

    /**
     * A null message shows the default failure text; the state is left unchanged.
     */
    override fun setErrorMsg(msg: String?) {
        tip.text = msg ?: "加载失败"
    }
}
