/*
 * Holds top-level helpers in groups: null defaults built on newOf, number parsing with a fallback,
 * runners that all end in runSafely, main-thread posting through one lazily made Handler, and view
 * and toast helpers. Many names are aliases of one body, so changing runSafely, safeList or
 * setVisible changes every alias, including those in AppUtils and ViewUtils.
 */
package com.melrivik.baselibrary.ext

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

/**
 * The app's small null-safety, view and thread helpers. Every package that imports one of these
 * names points here.
 */

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** A new default value of [T]: 0, false or "" for the basic types, else its no-argument constructor. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> newOf(type: Class<T>): T = when (type) {
    // Boxed and primitive Class objects are both matched, so either form of a number type gets its
    // zero. Any type not listed needs an accessible no-argument constructor, or newInstance
    // throws.
    Int::class.javaObjectType, Int::class.javaPrimitiveType -> 0 as T
    Long::class.javaObjectType, Long::class.javaPrimitiveType -> 0L as T
    Float::class.javaObjectType, Float::class.javaPrimitiveType -> 0f as T
    Double::class.javaObjectType, Double::class.javaPrimitiveType -> 0.0 as T
    Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType -> false as T
    String::class.java -> "" as T
    else -> type.newInstance()
}

/**
 * For a class type, null gives a fresh instance on each call, not a shared one.
 */
inline fun <reified T : Any> T?.orNew(): T = this ?: newOf(T::class.java)

/** Null and "" both count as missing. */
fun String?.orDefault(def: String): String = if (this.isNullOrEmpty()) def else this

/**
 * JvmName keeps this from clashing in Java with the extension above, which also compiles to a
 * static orDefault(String, String). A null def counts as "", so orDefault(null, null) is "".
 */
@JvmName("orDefaultOf")
fun orDefault(value: String?, def: String?): String = value.orDefault(def ?: "")

fun isNotEmptyText(text: CharSequence?): Boolean = !text.isNullOrEmpty()

fun safeText(text: String?): String = text ?: ""

/**
 * orEmptyList, safeList and listOrEmpty are one fallback under three names.
 */
fun <T> List<T>?.orEmptyList(): List<T> = this ?: emptyList()

fun <T> List<T>?.safeList(): List<T> = this ?: emptyList()

fun <T> List<T>?.listOrEmpty(): List<T> = this ?: emptyList()

@JvmName("listOrEmptyOf")
fun <T> listOrEmpty(list: List<T>?): List<T> = list ?: emptyList()

/** The item at [index], or a new [T] when the list is null or too short. */
inline fun <reified T : Any> List<T>?.safeGet(index: Int): T = this?.getOrNull(index) ?: newOf(T::class.java)

inline fun <reified T : Any> List<T>?.getOrNew(index: Int): T = safeGet(index)

/**
 * Whitespace is trimmed first: " 12 " gives 12, while "1.5", "" or null give def.
 */
fun String?.parseInt(def: Int = 0): Int = this?.trim()?.toIntOrNull() ?: def

fun String?.toSafeLong(def: Long = 0L): Long = this?.trim()?.toLongOrNull() ?: def

fun String?.toSafeInt(def: Int = 0): Int = parseInt(def)
fun toLongOrDefault(value: String?, def: Long): Long = value.toSafeLong(def)

fun String?.toFloatOr(def: Float): Float = this?.trim()?.toFloatOrNull() ?: def

fun logi(message: String, tag: String) {
    android.util.Log.i(tag, message)
}

/** Runs [block] and swallows what it throws. */
fun runSafely(block: () -> Unit) {
    // Only Exception is caught, so Errors such as OutOfMemoryError still propagate.
    try {
        block()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun safeRun(block: () -> Unit) = runSafely(block)

fun runAction(block: () -> Unit) = runSafely(block)

fun execute(block: () -> Unit) = runSafely(block)

fun runInTry(block: () -> Unit) = runSafely(block)

/** A snapshot of the list, safe to read while the original changes. */
fun <T> List<T>.copyOf(): List<T> = toList()

fun runOnMain(block: () -> Unit) {
    // On the main thread block runs before this returns; from any other thread it is queued and
    // runs later.
    if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
}

fun runDelayed(delayMillis: Long, block: () -> Unit) {
    mainHandler.postDelayed(block, delayMillis)
}

fun setVisible(view: View?, visible: Boolean) {
    // A null view is ignored; hiding uses GONE, so the view frees its space.
    view?.visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("setViewVisible")
fun View.setVisible(visible: Boolean) = setVisible(this, visible)

/** Taps within [interval] ms of the last accepted one are ignored. */
fun View.setSingleClickListener(interval: Long = 1000L, onClick: (View) -> Unit) {
    // lastClick belongs to this one listener and starts at 0, so the first tap passes. With
    // interval 1000, taps at t and t + 400 give one click and a tap at t + 1000 gives another,
    // since ignored taps don't move the window.
    var lastClick = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClick >= interval) {
            lastClick = now
            onClick(it)
        }
    }
}

fun Context.toast(message: String?) {
    Toast.makeText(this, message.orEmpty(), Toast.LENGTH_SHORT).show()
}

/** A short toast over whatever is on screen. */
fun toast(message: String?) = app.kit.utils.AppContext.getContext().toast(message)

/** The update type of the control config as a number: 1 may be skipped, 2 always, 3 never prompted. */
fun parseUpdateType(type: String?): Int = type.parseInt()
/** The same helpers as members, for the callers that reach them as AppUtils.x. */
object AppUtils {
    fun setVisible(view: View?, visible: Boolean) = com.melrivik.baselibrary.ext.setVisible(view, visible)

    fun <T> safeList(list: List<T>?): List<T> = list.safeList()

    fun <T> orEmpty(list: List<T>?): List<T> = list.safeList()

    fun <T> nonNullList(list: List<T>?): List<T> = list.safeList()

    fun showToast(message: String?) = app.kit.utils.AppContext.getContext().toast(message)

    // safeCall, runWhenReady and runAction run block at once through runSafely.
    fun safeCall(block: () -> Unit) = runSafely(block)

    fun runWhenReady(block: () -> Unit) = runSafely(block)

    fun runAction(block: () -> Unit) = runSafely(block)

    fun runOnMain(block: () -> Unit) = com.melrivik.baselibrary.ext.runOnMain(block)

    fun postDelayedAction(view: View, delayMillis: Long, block: () -> Unit) {
        // Unlike runDelayed, this posts through the view and wraps block in runSafely.
        view.postDelayed({ runSafely(block) }, delayMillis)
    }

    /** Pads [view] by the status bar's height, for a title bar drawn under a transparent status bar. */
    fun fitStatusBar(view: View, fit: Boolean) {
        // Sets the top padding rather than adding to it, so calling this twice gives the same
        // height; false leaves the view as it is.
        if (fit) view.setPadding(view.paddingLeft, com.melrivik.baselibrary.utils.StatusBarUtil.getStatusBarHeight(view.context), view.paddingRight, view.paddingBottom)
    }

    fun log(message: String) {
        android.util.Log.d("AppUtils", message)
    }

    /** The cache folder the update APK is downloaded to. */
    fun getDirName() = "xiangyu_wether"
}

object ViewUtils {
    fun setVisible(view: View?, visible: Boolean) = com.melrivik.baselibrary.ext.setVisible(view, visible)

    fun safeRun(block: () -> Unit) = runSafely(block)
}

/** Turns the view by [degrees] more, animated. */
fun View.rotate(degrees: Float) {
    animate().rotationBy(degrees).start()
}
