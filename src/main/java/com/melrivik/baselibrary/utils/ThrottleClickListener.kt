/*
 * Sets the loading state before calling retry, so an error that retry reports straight away is not
 * overwritten by the loading state.
 */
package com.melrivik.baselibrary.utils

import android.view.View
import com.melrivik.baselibrary.widget.BaseLoadingView

/**
 * Retry on a loading view's error state: back to loading, run [retry], and ignore further taps
 * for [interval] ms.
 */
class ThrottleClickListener(
    private val view: View,
    private val interval: Long,
    private val loadingHelper: LoadingHelper,
    private val retry: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        // view, the one disabled, may differ from the tapped v; it becomes clickable again after
        // interval ms.
        view.isClickable = false
        loadingHelper.setState(BaseLoadingView.STATE_LOADING)
        retry()
        view.postDelayed({ view.isClickable = true }, interval)
    }
}
