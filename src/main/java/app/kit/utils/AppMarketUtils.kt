package app.kit.utils

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.text.TextUtils

object AppMarketUtils {

    fun openMarket(
        context: Context,
        appPkg: String,
        marketPkg: String = "",
    ) {
        try {
            if (TextUtils.isEmpty(appPkg)) return

            val uri = Uri.parse("market://details?id=$appPkg")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (marketPkg.isNotEmpty()) {
                intent.setPackage(marketPkg)
            }
            // NEW_TASK lets a non-Activity context, such as the application, start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The context must not be null. Only Wi‑Fi and cellular count: no active network, or any other
     * transport, gives false. The check looks at the transport type only, not at whether the
     * network reaches the internet.
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetwork and getNetworkCapabilities need API 23, so older releases read the
        // deprecated NetworkInfo type instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android 6.0及以上
            val network = cm.activeNetwork
            if (network != null) {
                val capabilities = cm.getNetworkCapabilities(network)
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true
                    }
                }
            }
        } else { // Android 6.0以下
            val networkInfo = cm.activeNetworkInfo
            if (networkInfo != null) {
                @Suppress("DEPRECATION")
                if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                    return true
                } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                    return true
                }
            }
        }
        return false
    }

    fun getEmptyString(context: Context): String {
        return ""
    }

}
