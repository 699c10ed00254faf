/*
 * A ConstraintLayout that fills itself with the item widget layout when it is constructed.
 */
package app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovan.shunxin.databinding.ItemWidgetItemViewBinding

class ItemWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * attachToRoot is true, so the inflated views become children of this layout at once.
     */
    private val binding = ItemWidgetItemViewBinding.inflate(
        LayoutInflater.from(context),this, true
    )
}
