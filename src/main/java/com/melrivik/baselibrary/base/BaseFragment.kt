/*
 * Fragment base that inflates its layout and splits the lifecycle into hooks. Lifecycle order runs
 * initEvents from onViewCreated before initView from onActivityCreated. onResume calls
 * onFirstResume once and onResumeAgain afterwards. mContext is set on attach, and hostActivity
 * requires a BaseActivity host.
 */
package com.melrivik.baselibrary.base

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    var rootView: View? = null
    /**
     * Cleared on the first onResume, so onFirstResume fires at most once per fragment instance.
     */
    private var isFirstResume = true
    private var isActivityCreated = false
    protected lateinit var mContext: Context
    protected var hostActivity: BaseActivity? = null

    abstract fun getLayoutId(): Int
    val viewContext: Context
        get() = mContext

    private fun setContext(context: Context) {
        mContext = context
    }

    protected open fun createRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with no parent, so the layout root's layout params are not applied; AacFragment
        // overrides this.
        rootView = View.inflate(activity, getLayoutId(), null)
        return rootView
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createRootView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEvents()
    }

    protected open fun initEvents() {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        hostActivity = activity as BaseActivity
        isActivityCreated = true
        initView()
    }

    abstract fun initView()

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    protected open fun onHidden() {}

    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
            onFirstResume()
        } else {
            onResumeAgain()
        }
    }

    override fun onPause() {
        super.onPause()
        // Every pause is reported through onHidden.
        onHidden()
    }

    protected open fun onFirstResume() {}

    protected open fun onResumeAgain() {}

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The Context overload below always sets mContext; this one also sets it, but only below
        // API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setContext(activity)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setContext(context)
    }
}
