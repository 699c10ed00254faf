/*
 * Overlays a loading/error view on a Fragment's or an Activity's content container and tracks
 * whether it is showing. Call attachToFragment or attachToActivity first, since they set the
 * context and container. Then call bindLoadingView, and then setErrorClickListener, because the
 * listener goes on whatever view is bound at that moment. show adds the view, setStatus changes it
 * only while it is shown, and hide removes it.
 */
package app.kit.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.melrivik.thirdlibrary.widget.BaseLoadingView
import com.melrivik.thirdlibrary.widget.LoadingView

import app.base.common.ext.runOnMainThread

class LoadingHelper {

    private lateinit var mContext: Context

    private var container: ViewGroup? = null

    private var loadingView: BaseLoadingView? = null

    var retryAction: (() -> Unit)? = null

    var showing = false

    var status: String = BaseLoadingView.STATUS_LOADING

    /**
     * The default LoadingView is built from mContext, so calling this before an attach method
     * throws UninitializedPropertyAccessException.
     */
    fun bindLoadingView(loadingView: BaseLoadingView = LoadingView(mContext)): LoadingHelper {
        this.loadingView = loadingView
        return this
    }

    /**
     * 需要在 [Fragment.onViewCreated] 后调用
     */
    fun attachToFragment(fragment: Fragment): LoadingHelper {
        this.mContext = fragment.requireContext()
        // The overlay goes into the parent of the fragment's root view, beside that view. The cast
        // gives null if there is no ViewGroup parent, and show then throws.
        this.container = fragment.requireView().parent as? ViewGroup
        return this
    }

    fun attachToActivity(activity: Activity): LoadingHelper {
        this.mContext = activity
        this.container = activity.findViewById<View>(android.R.id.content) as? ViewGroup
        return this
    }

    fun setErrorClickListener(listener: (() -> Unit)): LoadingHelper {
        loadingView?.getErrorClickView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Clicks stay disabled for one second so repeated taps run the listener once. The
                // status is set to loading before the listener runs, so a retry shows progress.
                v.isClickable = false
                setStatus(BaseLoadingView.STATUS_LOADING)
                listener.invoke()
                v.postDelayed({
                    v.isClickable = true
                }, 1000)
            }
        })
        return this
    }

    fun setHintText(string: String) {
        loadingView?.setHintText(string)
    }

    /**
     * 显示loadingView, 必须等 [attachToFragment] 调用后才行
     */
    fun show() {
        if (this.container == null) throw Exception(" LoadingHelp must be register ")

        // A second call while showing does nothing. Calling removeView before addView keeps
        // addView from failing when the view is still a child of this container.
        if (showing) return
        this.container?.let {
            it.removeView(loadingView)
            it.addView(loadingView)
            showing = true
        }
    }

    /**
     * 设置状态，仅在显示时生效
     */
    fun setStatus(status: String): LoadingHelper {
        if (showing) {
            this.status = status
            loadingView?.setViewStatus(status)
        }
        return this
    }

    fun hide() {
        runOnMainThread {
            container?.removeView(loadingView)
            showing = false
            // retryAction, set by setListener, runs on every hide after the view is removed, not
            // on error clicks.
            retryAction?.invoke()
        }
    }

    fun release() {
        hide()
        loadingView = null
    }

    fun setListener(mListener: () -> Unit) {
        retryAction = mListener
    }

}
