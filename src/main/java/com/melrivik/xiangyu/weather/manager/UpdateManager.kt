package com.melrivik.xiangyu.weather.manager

import android.content.Intent
import androidx.core.content.FileProvider
import app.kit.utils.AppContext
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import java.io.File
import java.io.FileInputStream
import java.math.BigInteger
import java.security.MessageDigest

/** The update APK: where it is downloaded, its MD5 check and its install. */
object UpdateManager {
    var downloadDir = ""
    var apkPath = ""

    fun computeMd5(file: File): String? {
        if (!file.isFile) return null
        val digest = MessageDigest.getInstance("MD5")
        FileInputStream(file).use { input ->
            val buffer = ByteArray(8192)
            var len: Int
            while (input.read(buffer).also { len = it } != -1) digest.update(buffer, 0, len)
        }
        return BigInteger(1, digest.digest()).toString(16)
    }

    /** Hands the downloaded APK to the system installer. */
    fun installApk() {
        val context = AppContext.getContext()
        context.startActivity(Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(
                FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(apkPath)),
                "application/vnd.android.package-archive"
            )
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        })
    }

    /** Reports a download as (failed, percent done). */
    class DownloadListener(private val callback: (Boolean, Int) -> Unit) : FileDownloadListener() {
        override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            if (totalBytes > 0) callback(false, (soFarBytes * 100L / totalBytes).toInt())
        }

        override fun completed(task: BaseDownloadTask) = callback(false, 100)

        override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

        override fun error(task: BaseDownloadTask, e: Throwable) = callback(true, 0)

        override fun warn(task: BaseDownloadTask) {}
    }
}
