package base.lib.core.dialog

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.viewbinding.ViewBinding
import com.melrivik.xiangyu.R

/**
 * The newer dialogs' base over [host]: its content is the subclass's binding, the screen behind is
 * dimmed by getDimAmount() and, with a getWidthRatio() above 0, it takes that part of the screen's width; onCreated and initView run once the content is set, onShown and
 * onDismissed as it shows and goes.
 */
abstract class BaseDialog(private val host: Activity) : AppCompatDialog(host, R.style.MyDialogTheme) {
    abstract val binding: ViewBinding

    /** The layout the binding inflates. */
    open fun getLayoutRes(): Int = 0

    open fun getDimAmount(): Float = 0.5f

    open fun getWidthRatio(): Float = 0f

    val activity: Activity get() = host

    fun hostActivity(): Activity? = host

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setDimAmount(getDimAmount())
        if (getWidthRatio() > 0) window?.setLayout(
            (context.resources.displayMetrics.widthPixels * getWidthRatio()).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT)
        setOnShowListener { onShown() }
        setOnDismissListener { onDismissed() }
        onCreated()
        initView()
    }

    open fun onCreated() {
    }

    open fun initView() {
    }

    open fun onShown() {
    }

    open fun onDismissed() {
    }
}
