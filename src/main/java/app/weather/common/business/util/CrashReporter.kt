/*
 * Sets up crash reporting through the Bugly CrashReport library, using a user strategy that
 * carries the app version, package name and channel. It also offers scene tagging, a test crash,
 * and a helper that reads a process name from /proc.
 */
package app.weather.common.business.util

import android.content.Context
import android.text.TextUtils
import com.melrivik.baselibrary.utils.AppInfo
import app.channel.reader.walle.WalleChannelReader
import com.tencent.bugly.crashreport.CrashReport
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

object CrashReporter {

    /**
     * Reads the first line of the process's cmdline file. Any failure is printed and yields null,
     * and the reader is closed in finally whether or not the read succeeded.
     */
    private fun readProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName: String = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                // The trim drops every leading and trailing character at or below the space code,
                // which also removes NUL bytes.
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }

        }
        return null
    }

    fun initCrashReport(cxt: Context) {
        val strategy = CrashReport.UserStrategy(cxt)
        strategy.setAppVersion("3.2.7_0514")
        strategy.setAppPackageName(AppInfo.getAppPackageName())
        // The channel is read with the Walle channel reader, passing the same string argument that
        // RequestParams uses.
        strategy.setAppChannel(WalleChannelReader.getChannel(cxt, "xytqgf1"))
        // The false argument turns off the debug flag; the strategy must be fully set up before
        // this call because it is passed in here.
        CrashReport.initCrashReport(cxt, "YOUR_BUGLY_APP_ID", false, strategy)
    }

    fun setSceneTag(cxt: Context, tag: Int) {
        CrashReport.setUserSceneTag(cxt, tag)
    }

    fun triggerTestCrash() {
        CrashReport.testJavaCrash()
    }
}
