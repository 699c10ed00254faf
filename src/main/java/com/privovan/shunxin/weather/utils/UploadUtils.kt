/*
 * Downloads and installs the APK update described by a ControlBean. startUpdate builds the cache
 * folder and APK path into shared fields, which installApk and downloadApk read later. It deletes
 * other .apk files there and keeps the target only if its MD5 equals file_md5. It then either
 * installs at once or downloads with FileDownloader, verifying the MD5 before installing. Progress
 * reaches the caller as func(failed, percent). The public properties, computeMd5 and
 * DownloadListener let an update window run its own download against the same paths.
 */
package com.privovan.shunxin.weather.utils

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.autonavi.base.amap.mapcore.tools.GLFileUtil
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.melrivik.baselibrary.ext.safeRun
import com.melrivik.baselibrary.ext.toast
import com.melrivik.baselibrary.ext.AppUtils
import com.privovan.shunxin.weather.net.bean.ControlBean
import app.kit.utils.AppContext
import java.io.File
import java.io.FileInputStream
import java.math.BigInteger
import java.security.MessageDigest

object UploadUtils {
    private var downloadProgress = 0

    private var downloadDirPath: String = ""

    private var apkFilePath: String = ""

    /**
     * Returns null for a missing path or a directory; otherwise it hashes the file in 1 KB reads,
     * so a large APK is never held whole in memory.
     */
    private fun getMd5(file: File): String? {
        if (!file.isFile) {
            return null
        }
        val buffer = ByteArray(1024)
        var len: Int

        val digest: MessageDigest = MessageDigest.getInstance("MD5")
        val fis = FileInputStream(file)
        while (fis.read(buffer, 0, 1024).also { len = it } != -1) {
            digest.update(buffer, 0, len)
        }
        fis.close()

        // Signum 1 makes the digest bytes read as a positive number, so no minus sign can appear
        // in the hex.
        val bigInt = BigInteger(1, digest.digest())
        // All 32 hex digits, leading zeros kept, as file_md5 gives them.
        return String.format("%032x", bigInt)
    }

    /**
     * 下载 APK
     */
    private fun downloadApk(config: ControlBean?, func: (Boolean, Int) -> Unit) {
        val controlBean = (config ?: ControlBean())
        // A null config or update section falls back to a default bean, so the URL comes from that
        // bean's url.
        val downloadTask = FileDownloader.getImpl().create((controlBean.android_software_update ?: ControlBean.AndroidSoftwareUpdateBean()).url)
            .setPath(apkFilePath)
            .setListener(object : FileDownloadListener() {
                override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

                }

                override fun progress(task: BaseDownloadTask?, curBytes: Int, totalBytes: Int) {
                    // For example, 512 of 2048 bytes gives 25.
                    val progress = ((curBytes.toFloat() / totalBytes) * 100).toInt()

                    // downloadProgress only rises, so func fires at most once per new percent; it
                    // keeps the last value until setDownloadProgress changes it.
                    if (progress > downloadProgress) {
                        downloadProgress = progress
                        func(false, downloadProgress)
                    }
                }

                override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                }

                override fun completed(task: BaseDownloadTask?) {
                    val apkFile = File(apkFilePath)
                    val expectedMd5 = (controlBean.android_software_update ?: ControlBean.AndroidSoftwareUpdateBean()).file_md5
                    // 下载完成后校验MD5，不一致说明文件不完整或被篡改，删除
                    if (getMd5(apkFile) != expectedMd5) {
                        apkFile.delete()
                        toast("下载失败，请重试")
                        // (true, 0) tells the caller the download failed, the same signal error
                        // gives.
                        func(true, 0)
                        return
                    }
                    // The installer is launched before 100 is reported to the caller.
                    installApk()
                    func(false, 100)
                }

                override fun error(task: BaseDownloadTask?, e: Throwable?) {
                    toast("下载超时，请重试")
                    func(true, 0)
                }

                override fun warn(task: BaseDownloadTask?) {

                }
            })

        downloadTask!!.start()
    }

    /**
     * 安装应用
     */
    fun installApk() {
        val context = AppContext.getContext()
        var fileIntent = Intent(Intent.ACTION_VIEW)

        // 升级前提升app权限
        try {
            // The folder gets 755 and the APK 644 so the system installer can read them; a failure
            // is only printed and the install still goes ahead.
            val dirChmod = Runtime.getRuntime().exec(arrayOf("chmod", "755", downloadDirPath))
            dirChmod.waitFor()
            val apkChmod = Runtime.getRuntime().exec(arrayOf("chmod", "644", apkFilePath))
            apkChmod.waitFor()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 适配android7 安全策略
        fileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            val uri = FileProvider.getUriForFile(AppContext.getContext(), "${AppContext.getContext().packageName}.fileprovider", File(apkFilePath))
            fileIntent.setDataAndType(uri, "application/vnd.android.package-archive")
        } else {
            fileIntent.setDataAndType(
                Uri.fromFile(File(apkFilePath)),
                "application/vnd.android.package-archive"
            )
        }
        // NEW_TASK, added above, lets startActivity run from the application context rather than
        // an Activity.
        context.startActivity(fileIntent)
    }

    /** The update window's names for the download folder, the APK's path and its MD5 check. */
    var downloadDir: String
        get() = downloadDirPath
        set(value) {
            downloadDirPath = value
        }

    var apkPath: String
        get() = apkFilePath
        set(value) {
            apkFilePath = value
        }

    fun computeMd5(file: File): String? = getMd5(file)

    /** Reports the update window's download as (failed, percent done). */
    class DownloadListener(private val func: (Boolean, Int) -> Unit) : FileDownloadListener() {
        override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}

        override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            // Long math avoids overflow: 30,000,000 bytes times 100 is 3,000,000,000, which is
            // past Int's limit; a zero or unknown total sends no progress.
            if (totalBytes > 0) func(false, (soFarBytes * 100L / totalBytes).toInt())
        }

        // Unlike downloadApk's listener, this listener does no MD5 check and does not install.
        override fun completed(task: BaseDownloadTask?) = func(false, 100)

        override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}

        override fun error(task: BaseDownloadTask?, e: Throwable?) = func(true, 0)

        override fun warn(task: BaseDownloadTask?) {}
    }

    fun getDownloadProgress(): Int {
        return downloadProgress
    }

    fun setDownloadProgress(value: Int) {
        downloadProgress = value
    }

    /**
     * 开始更新
     */
    fun startUpdate(config: ControlBean?, func: (Boolean, Int) -> Unit) {
        val controlBean = (config ?: ControlBean())
        // File(...).name drops any folder part from update2v; for example, "2.3.1" gives
        // "weather_2.3.1.apk".
        val apkName = File("weather_${(controlBean.android_software_update ?: ControlBean.AndroidSoftwareUpdateBean()).update2v}.apk").name

        downloadDirPath = "${GLFileUtil.getCacheDir(AppContext.getContext()).absolutePath}${File.separator}${AppUtils.getDirName()}"
        apkFilePath = "$downloadDirPath${File.separator}${apkName}"

        val file = File(downloadDirPath)
        if (!file.exists()) {
            // mkdir creates only the last folder level, so the cache folder itself must already
            // exist.
            file.mkdir()
        }
        var isFileExists = false
        if (file.isDirectory) {
            val files = file.list()
            isFileExists = files.contains(apkName)

            files.forEach {
                var postfix = ""
                // A name without "." gives lastIndexOf -1 and substring(0), so postfix becomes the
                // whole name and the file is not treated as an APK.
                safeRun {
                    val last = it.lastIndexOf(".")
                    postfix = it.substring(last + 1)
                }

                val childFile = File("$downloadDirPath${File.separator}${it}")

                if (childFile.exists() && childFile.isFile && postfix == "apk") {
                    // 非要升级的apk，删除
                    if (it != apkName) {
                        childFile.delete()
                    } else {
                        val md5 = getMd5(childFile)

                        // 文件名存在的情况下，MD5值不相等说明文件不完整，删除
                        if (md5 != ((config ?: ControlBean()).android_software_update ?: ControlBean.AndroidSoftwareUpdateBean()).file_md5) {
                            childFile.delete()

                            // This is reset so a mismatched file is downloaded again instead of
                            // installed.
                            isFileExists = false
                        }
                    }
                }
            }

        }

        // installApk reads apkFilePath, which was set just above, so startUpdate must run before
        // installApk.
        if (isFileExists) {
            installApk()
        } else {
            downloadApk(config, func)
        }
    }
}
