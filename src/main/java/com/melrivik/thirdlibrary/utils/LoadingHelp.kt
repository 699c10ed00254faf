/*
 * Overlays a BaseLoadingView on an activity's content frame or on the parent of a fragment's view.
 * It tracks whether the view is attached and which status string it shows. Call attachToActivity
 * or attachToFragment first, because they set mContext and container. Then call withLoadingView,
 * whose default argument reads mContext, and then show. dismiss posts the removal through
 * RunInMainThread and then drops the view reference; the dismiss listener runs after the view is
 * removed. Clicks on the error view are debounced: each accepted click resets the status to
 * loading and then calls the caller's listener.
 */
package com.melrivik.thirdlibrary.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.melrivik.thirdlibrary.ext.RunInMainThread
import com.melrivik.thirdlibrary.widget.LoadingView
import app.ui.widget.loading.BaseLoadingView

class LoadingHelp {
    private var added = false
    private lateinit var mContext: Context
    private var container: ViewGroup? = null
    private var status: String = BaseLoadingView.loadingStatus()
    private var loadingView: BaseLoadingView? = null
    private var dismissListener: (() -> Unit)? = null
    fun attachToActivity(activity: Activity): LoadingHelp {
        mContext = activity
        // If the cast fails, container stays null and show throws.
        container = activity.findViewById<View>(android.R.id.content) as? ViewGroup
        return this
    }

    fun setAdded(added: Boolean) {
        this.added = added
    }

    fun attachToFragment(fragment: Fragment): LoadingHelp {
        mContext = fragment.requireContext()
        // The overlay becomes a sibling of the fragment's root view. requireView throws if the
        // fragment has no view yet.
        container = fragment.requireView().parent as? ViewGroup
        return this
    }

    /**
     * The default is evaluated at call time from mContext, so calling this before an attach method
     * fails on the uninitialized lateinit.
     */
    fun withLoadingView(loadingView: BaseLoadingView = LoadingView(mContext)): LoadingHelp {
        this.loadingView = loadingView
        return this
    }

    fun setHintText(string: String){
        loadingView?.setHintText(string)
    }


    fun setErrorClickListener(listener: () -> Unit): LoadingHelp {
        // If loadingView or its error click view is null, no listener is registered and the chain
        // still continues.
        loadingView?.getErrorClickView
            ?.setOnClickListener(object : DebouncedClickListener(delayMillis = 1000) {
                override fun onDebouncedClick(view: View) {
                    updateStatus(BaseLoadingView.loadingStatus())
                    listener.invoke()
                }
            })
        return this
    }
    fun getStatus(): String {
        return status
    }

    fun setStatus(status: String) {
        this.status = status
    }

    fun isAdded(): Boolean {
        return added
    }

    fun updateStatus(status: String): LoadingHelp {
        // Before show has run, the new status is neither stored nor applied to the view.
        if (this.added) {
            this.status = status
            loadingView?.setViewStatus(status)
        }
        return this
    }

    fun show() {
        val group = container ?: throw Exception(" LoadingHelp must be register ")
        if (!added) {
            // Removing the view first keeps addView from failing when it is still a child here,
            // for example when a posted removal has not run yet.
            group.removeView(loadingView)
            container?.addView(loadingView)
            added = true
        }
    }


     fun removeLoadingView() {
        // The view is taken now, as dismiss clears loadingView before a posted block runs. added
        // is reset only inside the RunInMainThread block.
        val view = loadingView
        RunInMainThread {
            container?.removeView(view)
           // added stays true until this posted block runs, so a show call made in between does
           // nothing.
           added = false
            dismissListener?.invoke()
        }

    }

    fun setDismissListenerOrNull(listener: (() -> Unit)?){
        dismissListener = listener
    }

    fun setDismissListener(listener: () -> Unit){
        dismissListener = listener
    }

    fun getDismissListener(): (() -> Unit)?{
        return dismissListener
    }


    fun dismiss() {
        removeLoadingView()
        // After this call, setHintText and updateStatus have no view to act on until
        // withLoadingView is called again.
        loadingView = null
    }

    // Disables the clicked view and enables it again after delayMillis.
    abstract class DebouncedClickListener(
        private val delayMillis: Long
    ) : View.OnClickListener {
        abstract fun onDebouncedClick(view: View)

        override fun onClick(view: View) {
            // A second tap within delayMillis (1000 ms for the error view) lands on an unclickable
            // view and is dropped.
            view.isClickable = false
            onDebouncedClick(view)
            view.postDelayed(ReenableClickRunnable(view), delayMillis)
        }

        private class ReenableClickRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }

}
