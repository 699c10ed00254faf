/*
 * Builds an ARouter Postcard tied to a Fragment and starts the routed activity through that
 * fragment, so the result returns to the fragment rather than to its activity. A builder comes
 * only from fromUri or fromPath, which create the postcard. The with* methods then add extras,
 * flags and options to that postcard and return the same builder for chaining. navigate or
 * navigateWithCallback ends the chain: it resolves the route with RouteNavigator and reports a
 * lost route to the callback or to a DegradeService. Unless greenChannel was set, it then runs
 * interceptors, and finally builds an Intent and starts it on the main thread.
 */
package app.feature.main.common.config

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.util.SparseArray

import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.facade.service.DegradeService
import com.alibaba.android.arouter.facade.service.InterceptorService

import java.io.Serializable

import app.common.util.AdReporter
import app.router.core.impl.launcher.RouterHub
import app.router.core.impl.navigator.RouteNavigator

/**
 * The constructor is private so that the lateinit postcard is always assigned by a companion
 * factory before any method reads it.
 */
class FragmentPostcardBuilder private constructor(private var fragment: Fragment) {
    private lateinit var postcard: Postcard

    companion object FragmentRouteFactory {
        /**
         * Shared by every builder: the router that creates postcards, and a Handler on the main
         * looper that moves the activity start onto the UI thread when needed.
         */
        private val router: RouterHub = RouterHub.getInstance()
        private var mainHandler: Handler = Handler(Looper.getMainLooper())

        fun fromUri(fragment: Fragment, uri: Uri): FragmentPostcardBuilder {
            val builder = FragmentPostcardBuilder(fragment)
            builder.postcard = router.build(uri)
            return builder
        }

        fun fromPath(fragment: Fragment, path: String): FragmentPostcardBuilder {
            val builder = FragmentPostcardBuilder(fragment)
            builder.postcard = router.build(path)
            return builder
        }
    }

    fun navigate(requestCode: Int) {
        navigateWithCallback(requestCode, null)
    }

    fun navigateWithCallback(requestCode: Int, callback: NavigationCallback?) {
        try {
            // Any exception thrown while resolving the postcard counts as a lost route and ends
            // navigation before interceptors run or any activity starts.
            RouteNavigator.navigate(postcard)
        } catch (e: Exception) {
            // A supplied callback takes the loss; otherwise a registered DegradeService gets it
            // with the fragment's context, and with neither the loss passes silently.
            if (callback != null) {
                callback.onLost(postcard)
            } else {
                val degradeService = RouterHub.getInstance().getService(DegradeService::class.java)
                if (degradeService != null) {
                    degradeService.onLost(fragment.context, postcard)
                }
            }
            return
        }

        // onFound fires before interceptors run, so a callback can receive onFound and later
        // onInterrupt for the same postcard.
        if (callback != null) {
            callback.onFound(postcard)
        }

        // Unless the postcard skips them, interceptors run before the activity is started
        if (!postcard.isGreenChannel) {
            // The interceptor service is fetched by route path and cast, and the cast throws if
            // that path yields anything other than an InterceptorService.
            val interceptorService = RouterHub.getInstance().build("/arouter/service/interceptor").navigation() as InterceptorService
            interceptorService.doInterceptions(postcard, object : InterceptorCallback {
                override fun onContinue(postcard: Postcard) {
                    // startActivityNavigation checks the current thread itself, so onContinue does
                    // not need to arrive on the main thread.
                    startActivityNavigation(requestCode, callback)
                }

                override fun onInterrupt(exception: Throwable) {
                    // The interruption's exception is dropped, so the callback receives only the
                    // postcard.
                    callback?.onInterrupt(postcard)
                }
            })
        } else {
            startActivityNavigation(requestCode, callback)
        }
    }

    private fun startActivityNavigation(requestCode: Int, callback: NavigationCallback?) {
        val context = fragment.activity
        val destination = postcard.destination
        val intent = Intent(context, destination)
        // Extras gathered by the with* setters are copied into the Intent here.
        intent.putExtras(postcard.extras)

        val flags = postcard.flags
        // A flags value of -1 means none were set, so the Intent keeps its defaults; any other
        // value, including 0, replaces them.
        if (-1 != flags) {
            intent.flags = flags
        }

        val action = postcard.action
        // A null or empty action leaves the Intent's action unset.
        if (!TextUtils.isEmpty(action)) {
            intent.action = action
        }

        AdReporter.runOnMainThread {
            // On a worker thread the start is posted to mainHandler and runs on a later loop turn;
            // on the main thread it runs at once.
            if (Looper.getMainLooper().thread != Thread.currentThread()) {
                mainHandler.post {
                    fragment.startActivityForResult(intent, requestCode, postcard.optionsBundle)
                    // The transition is overridden only when both animations are set: for example,
                    // enterAnim set and exitAnim left at -1 gives no override. requireActivity
                    // throws if the fragment is detached by then.
                    if (-1 != postcard.enterAnim && -1 != postcard.exitAnim) {
                        fragment.requireActivity().overridePendingTransition(postcard.enterAnim, postcard.exitAnim)
                    }
                }
            } else {
                fragment.startActivityForResult(intent, requestCode, postcard.optionsBundle)
                if (-1 != postcard.enterAnim && -1 != postcard.exitAnim) {
                    fragment.requireActivity().overridePendingTransition(postcard.enterAnim, postcard.exitAnim)
                }
            }
        }

        // onArrival is reported right after the start is scheduled, so when the start was posted
        // it fires before startActivityForResult has actually run.
        callback?.onArrival(postcard)
    }

    /**
     * Marks the postcard so that navigateWithCallback skips the interceptor service and starts the
     * activity directly.
     */
    fun greenChannel(): FragmentPostcardBuilder {
        postcard.greenChannel()
        return this
    }

    /**
     * Each keyed setter writes into the postcard's extras, which startActivityNavigation copies
     * into the Intent, and returns this builder so that calls chain.
     */
    fun withObject(key: String, value: Any): FragmentPostcardBuilder {
        postcard.withObject(key, value)
        return this
    }

    fun withCharSequence(key: String, value: CharSequence?): FragmentPostcardBuilder {
        postcard.withCharSequence(key, value)
        return this
    }

    fun withString(key: String, value: String): FragmentPostcardBuilder {
        postcard.withString(key, value)
        return this
    }

    fun withBoolean(key: String, value: Boolean): FragmentPostcardBuilder {
        postcard.withBoolean(key, value)
        return this
    }

    fun withShort(key: String, value: Short): FragmentPostcardBuilder {
        postcard.withShort(key, value)
        return this
    }

    fun withInt(key: String, value: Int): FragmentPostcardBuilder {
        postcard.withInt(key, value)
        return this
    }

    fun withLong(key: String, value: Long): FragmentPostcardBuilder {
        postcard.withLong(key, value)
        return this
    }

    fun withDouble(key: String, value: Double): FragmentPostcardBuilder {
        postcard.withDouble(key, value)
        return this
    }

    fun withByte(key: String, value: Byte): FragmentPostcardBuilder {
        postcard.withByte(key, value)
        return this
    }

    fun withFloat(key: String, value: Float): FragmentPostcardBuilder {
        postcard.withFloat(key, value)
        return this
    }

    fun withChar(key: String, value: Char): FragmentPostcardBuilder {
        postcard.withChar(key, value)
        return this
    }

    fun withSerializable(key: String, value: Serializable?): FragmentPostcardBuilder {
        postcard.withSerializable(key, value)
        return this
    }

    /**
     * Both values must differ from -1 for startActivityNavigation to apply the transition after
     * starting the activity.
     */
    fun withTransition(enterAnim: Int, exitAnim: Int): FragmentPostcardBuilder {
        postcard.withTransition(enterAnim, exitAnim)
        return this
    }

    fun withParcelable(key: String, value: Parcelable?): FragmentPostcardBuilder {
        postcard.withParcelable(key, value)
        return this
    }

    fun withParcelableArray(key: String, value: Array<out Parcelable>?): FragmentPostcardBuilder {
        postcard.withParcelableArray(key, value)
        return this
    }

    fun withParcelableArrayList(key: String, value: ArrayList<out Parcelable>?): FragmentPostcardBuilder {
        postcard.withParcelableArrayList(key, value)
        return this
    }

    fun withSparseParcelableArray(key: String, value: SparseArray<out Parcelable>?): FragmentPostcardBuilder {
        postcard.withSparseParcelableArray(key, value)
        return this
    }

    fun withIntegerArrayList(key: String, value: ArrayList<Int>?): FragmentPostcardBuilder {
        postcard.withIntegerArrayList(key, value)
        return this
    }

    fun withStringArrayList(key: String, value: ArrayList<String>?): FragmentPostcardBuilder {
        postcard.withStringArrayList(key, value)
        return this
    }

    fun withCharSequenceArrayList(key: String, value: ArrayList<CharSequence>?): FragmentPostcardBuilder {
        postcard.withCharSequenceArrayList(key, value)
        return this
    }

    fun withByteArray(key: String, value: ByteArray?): FragmentPostcardBuilder {
        postcard.withByteArray(key, value)
        return this
    }

    fun withShortArray(key: String, value: ShortArray?): FragmentPostcardBuilder {
        postcard.withShortArray(key, value)
        return this
    }

    fun withCharArray(key: String, value: CharArray?): FragmentPostcardBuilder {
        postcard.withCharArray(key, value)
        return this
    }

    fun withFloatArray(key: String, value: FloatArray?): FragmentPostcardBuilder {
        postcard.withFloatArray(key, value)
        return this
    }

    fun withCharSequenceArray(key: String, value: Array<CharSequence>?): FragmentPostcardBuilder {
        postcard.withCharSequenceArray(key, value)
        return this
    }

    fun withBundle(key: String, value: Bundle?): FragmentPostcardBuilder {
        postcard.withBundle(key, value)
        return this
    }

    /**
     * The options end up as the postcard's options bundle, which is passed to
     * startActivityForResult.
     */
    fun withOptionsCompat(compat: ActivityOptionsCompat?): FragmentPostcardBuilder {
        postcard.withOptionsCompat(compat)
        return this
    }

    fun withUri(uri: Uri): FragmentPostcardBuilder {
        postcard.setUri(uri)
        return this
    }

    /**
     * The action is applied to the Intent only when it is non-empty.
     */
    fun withAction(action: String): FragmentPostcardBuilder {
        postcard.withAction(action)
        return this
    }

    fun withExtras(bundle: Bundle?): FragmentPostcardBuilder {
        postcard.with(bundle)
        return this
    }

    fun withTimeout(timeout: Int): FragmentPostcardBuilder {
        postcard.setTimeout(timeout)
        return this
    }

    fun withTag(tag: Any): FragmentPostcardBuilder {
        postcard.setTag(tag)
        return this
    }
}
