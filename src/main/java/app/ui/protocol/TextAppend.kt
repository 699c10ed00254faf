/*
 * Styles appended text by wrapping it in a SpannableString whose spans cover just that piece, so
 * text already in the view keeps its look. The clickable form also sets LinkMovementMethod on the
 * view, without which taps never reach a ClickableSpan; it stays set on the view afterwards.
 */
package app.ui.protocol

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Appends [text] to the view's text in the colour [colorRes]. */
fun TextView.appendText(text: String, @ColorRes colorRes: Int) {
    append(SpannableString(text).apply {
        // EXCLUSIVE_EXCLUSIVE keeps text appended later from taking on this colour.
        setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    })
}

/** Appends [text] in [colorRes] at [textSizeSp] sp, not underlined, that runs [click] when tapped. */
fun TextView.appendClickableText(text: String, @ColorRes colorRes: Int, textSizeSp: Int, click: () -> Unit) {
    movementMethod = LinkMovementMethod.getInstance()
    // Resolved once here, so updateDrawState, run on each redraw, reuses the colour int.
    val color = ContextCompat.getColor(context, colorRes)
    append(SpannableString(text).apply {
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = click()

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(AbsoluteSizeSpan(textSizeSp, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    })
}
