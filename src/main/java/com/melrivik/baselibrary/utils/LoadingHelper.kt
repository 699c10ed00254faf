/*
 * The caller sets container and a view, calls showView, then drives the view with setState, setTip
 * and setErrorMsg until dismiss. Every call is a no-op without a view, and showView also needs
 * container set, or nothing appears. The view is added at full size to the container, so it covers
 * the page.
 */
package com.melrivik.baselibrary.utils

import android.content.Context
import android.view.ViewGroup
import com.melrivik.baselibrary.widget.BaseLoadingView

/**
 * Lays a loading view over a page's content and takes it away again; [listener] runs when a
 * shown view is dismissed.
 */
class LoadingHelper {
    var mContext: Context? = null
    var container: ViewGroup? = null
    var loadingView: BaseLoadingView? = null
    var listener: (() -> Unit)? = null

    /**
     * Judged by the view's parent, so a view added to another container also counts as showing.
     */
    val isShowing: Boolean
        get() = loadingView?.parent != null

    /**
     * Unlike setLoadingView, this takes nothing off the container.
     */
    fun initLoadingView(view: BaseLoadingView) {
        loadingView = view
    }

    /** Replaces the view to show; a view already shown is taken away first. */
    fun setLoadingView(view: BaseLoadingView): LoadingHelper {
        loadingView?.let { container?.removeView(it) }
        loadingView = view
        return this
    }

    fun showView() {
        val view = loadingView ?: return
        // The parent check keeps a second showView from adding the same view twice, which would
        // throw.
        if (view.parent == null) {
            container?.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    fun setState(state: Int) {
        loadingView?.setState(state)
    }

    fun setErrorMsg(msg: String?) {
        loadingView?.setErrorMsg(msg)
    }

    fun setTip(tip: String) {
        loadingView?.setTip(tip)
    }

    /**
     * listener runs only when a shown view is actually removed, never on a dismiss while hidden.
     */
    fun dismiss() {
        val view = loadingView ?: return
        if (view.parent != null) {
            container?.removeView(view)
            listener?.invoke()
        }
    }
}
