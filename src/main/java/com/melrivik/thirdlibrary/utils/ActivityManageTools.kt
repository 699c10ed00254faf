/*
 * Keeps one process-wide stack of Activity instances, with the last element treated as the top.
 * Callers push with addActivity and take entries off with removeActivity or the finish helpers.
 * The helpers finish one activity, finish down to a given class, or finish all of them. exitApp
 * and finishAllAndExit also end the process with System.exit(0). The stack is built lazily on
 * first use, and the activities property returns that same object, not a copy.
 */
package com.melrivik.thirdlibrary.utils

import android.app.Activity
import java.util.Stack

object ActivityManageTools {

    private val mActivityStack by lazy { Stack<Activity>() }

    /** The stack itself, for callers that walk or edit it. */
    val activities: MutableList<Activity>
        get() = mActivityStack

    fun topActivity(): Activity? = getTopActivity()

    fun removeActivity(activity: Activity){
        if (mActivityStack.contains(activity)){
            mActivityStack.remove(activity)
        }
    }

    fun getTopActivity(): Activity? {
        return if (mActivityStack.isNotEmpty()) {
            mActivityStack.lastElement()
        } else {
            null
        }
    }

    fun addActivity(activity: Activity?) {
        activity?.let {
            mActivityStack.add(it)
        }
    }

    fun hasActivityOfClass(ac: Class<*>): Boolean {
        // Compares the exact runtime class, so an instance of a subclass of ac does not count as a
        // match.
        return mActivityStack.filter { it.javaClass == ac }.size > 0
    }

    // Finishes activities from the top of the stack until one of class [ac] is on top, then calls [func].
    fun finishActivitiesUntil(ac: Class<*>, func: () -> Unit) {
        try {
            // peek on an empty stack throws EmptyStackException, which is caught below, so func
            // still runs. With stack [A, B, C] and ac = A, C and B are finished and popped, and
            // the loop returns with A on top. If no A exists, every activity is finished and
            // popped.
            var activity = mActivityStack.peek()
            while (true) {
                if (activity::class.java .equals(ac)) {
                    return
                }
                activity.finish()
                mActivityStack.pop()
                activity = mActivityStack.peek()
            }
        } catch (e: Exception) {
            // an empty stack ends the loop
        } finally {
            func()
        }
    }

    fun finishTopActivity() {
        val activity = getTopActivity()
        finishActivity(activity)
    }

    fun getActivityCount(): Int {
        return mActivityStack.size
    }

    fun exitApp() {
        try {
            // Activities are finished but the stack is not cleared before the process exits.
            mActivityStack.forEach {
                it.finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            System.exit(0)
        }
    }

    fun finishActivity(activity: Activity?) {
        activity?.let {
            if (mActivityStack.contains(it)) {
                mActivityStack.remove(it)
            }
            it.finish()
        }
    }

    fun finishAllActivities() {
        try {
            // Iterates a copy, so removing entries from the stack inside the loop does not break
            // the iteration.
            mActivityStack.toList().forEach {
                mActivityStack.remove(it)
                it.finish()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            mActivityStack.clear()
        }
    }
    fun finishAllAndExit() {
        try {
            mActivityStack.toList().forEach {
                mActivityStack.remove(it)
                // Only activities that are not already finishing or destroyed get finish called on
                // them.
                if (!it.isFinishing && !it.isDestroyed) {
                    it.finish()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            mActivityStack.clear()
            System.exit(0)
        }
    }
}
