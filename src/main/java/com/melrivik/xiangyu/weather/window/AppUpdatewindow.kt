/*
 * Shows a centered update dialog driven by the android_software_update data of a ControlBean,
 * letting the user close it, open a web download page, or fetch and install an APK. Closing stores
 * the current time in KvStore under LAST_UPDATE_CHECK and dismisses the dialog. OK swaps the
 * buttons for a progress view, reuses a cached APK whose MD5 matches or downloads a new one with
 * FileDownloader, and after a verified 100% turns OK into an install button. The download paths
 * live in shared UploadUtils fields that installApk reads, so they must be set before any install
 * call. Every button listener disables its view on a tap and enables it again after its interval,
 * which absorbs repeated taps.
 */
package com.melrivik.xiangyu.weather.window

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import com.autonavi.base.amap.mapcore.tools.GLFileUtil
import com.bytedance.applog.c.a_2
import com.liulishuo.filedownloader.FileDownloader
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.melrivik.baselibrary.ext.parseUpdateType
import com.melrivik.baselibrary.ext.runSafely
import com.melrivik.baselibrary.ext.setVisible
import app.kit.utils.AppContext
import app.kit.utils.KvStore
import com.melrivik.xiangyu.weather.ext.EventTracker
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.config.AppSettings
import com.privovan.shunxin.weather.utils.UploadUtils
import com.melrivik.xiangyu.weather.model.AppViewModel
import com.privovan.shunxin.weather.net.bean.ControlBean
import com.prefaceio.tracker.TrackMethodHook
import kotlinx.android.synthetic.main.window_appupdate_view.view.*
import java.io.File

/**
 * @Title: AppUpdatewindow
 * @PackageName com.melrivik.xiangyu.weather.window
 */
class AppUpdatewindow(
    context: Context,
    private val control: ControlBean,
    private val canClose: Boolean = false
) :
    CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.window_appupdate_view
    }

    /**
     * Uses the full app width, so the dialog is not narrowed by the popup library's default
     * maximum width.
     */
    override fun getMaxWidth(): Int {
        return XPopupUtils.getAppWidth(context)
    }

    // Runs the queued location popup shortly after this popup is dismissed.
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        postDelayed(RefreshRunnable, 500)
    }

    /**
     * A single shared instance, so the same runnable is posted on every dismissal.
     */
    private object RefreshRunnable : Runnable {
        override fun run() {
            WeatherApp.appViewModel.dismissPopup(AppViewModel.getLocationPopKey())
        }
    }

    // Reports this popup as a shown page.
    override fun onShow() {
        super.onShow()
        EventTracker.trackViewAsPageShow(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Cancel is visible only when the parsed update_type equals 1 or the caller passed
        // canClose. A missing update bean falls back to a default bean's update_type.
        setVisible(
            tv_cancel,
            parseUpdateType(
                (control.android_software_update
                    ?: ControlBean.AndroidSoftwareUpdateBean()).update_type
            ) == 1 || canClose
        )
        tv_cancel.setOnClickListener(ThrottledClickListener(tv_cancel, 1000, this))
        // With no update bean the label reads "Vnull", because concatenating a null string gives
        // "null".
        tv_version_name.text = "V" + control.android_software_update?.update2v
        // Falls back to a fixed prompt when des is null or empty. Otherwise literal backslash-n
        // pairs in the data become real line breaks.
        tv_content.text =
            if (TextUtils.isEmpty(control.android_software_update?.des)) "是否更新至最新版本？" else control.android_software_update?.des?.replace(
                "\\n",
                "\n",
                false
            )
        // Lets a long description scroll inside the text view instead of stretching the dialog.
        tv_content.movementMethod = ScrollingMovementMethod.getInstance()
        tv_ok.setOnClickListener(DownloadClickListener(tv_ok, 1000, this))
        web_download.setOnClickListener {
            a_2.onClick(it)
            TrackMethodHook.onClick(it)
            // The timestamp query parameter changes on every click, so each opened URL is
            // distinct.
            val uri =
                Uri.parse("http://h5.updates.example/event/static/xiangyuapp/index.html?update=" + System.currentTimeMillis())
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        EventTracker.trackViewAsPageHide(this)
    }

    private class ThrottledClickListener(
        private val target: View,
        private val mClickInterval: Long,
        private val mAppUpdatewindow: AppUpdatewindow
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            a_2.onClick(v)
            TrackMethodHook.onClick(v)
            v.isClickable = false
            // Remembers when the user declined, so other code can read this time under
            // LAST_UPDATE_CHECK.
            KvStore.put(AppSettings.LAST_UPDATE_CHECK, System.currentTimeMillis())
            mAppUpdatewindow.dismiss()
            // Makes the button tappable again after mClickInterval milliseconds, which is 1000 as
            // wired in onCreate.
            v.postDelayed(ReenableClickRunnable(v), mClickInterval)
        }

        private class ReenableClickRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }

    private class DownloadClickListener(
        private val target: View,
        private val mClickInterval: Long,
        private val mAppUpdatewindow: AppUpdatewindow
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            a_2.onClick(v)
            TrackMethodHook.onClick(v)
            v.isClickable = false
            val control = mAppUpdatewindow.control
            // Hides both buttons and shows the progress area and the web link, so the user can
            // switch to the browser download while this one runs.
            setVisible(mAppUpdatewindow.tv_ok, false)
            setVisible(mAppUpdatewindow.tv_cancel, false)
            setVisible(mAppUpdatewindow.fl_progress, true)
            mAppUpdatewindow.progress_tv.text = "开始下载"
            setVisible(mAppUpdatewindow.web_download, true)
            // The file name comes from the version string. For example, update2v "2.3.1" gives
            // "weather_2.3.1.apk".
            val apkName = "weather_" + (control.android_software_update
                ?: ControlBean.AndroidSoftwareUpdateBean()).update2v + ".apk"

            val apkFilePath = GLFileUtil.getCacheDir(AppContext.getContext()).absolutePath

            // Stores both paths in UploadUtils, where installApk and the download step read them.
            UploadUtils.downloadDir = apkFilePath + File.separator + "xiangyu_wether"
            UploadUtils.apkPath = UploadUtils.downloadDir + File.separator + apkName
            // Rejects a name whose canonical parent is not the download directory, for example an
            // update2v containing "../". The dialog then dismisses and nothing is read, written or
            // downloaded.
            if (File(UploadUtils.downloadDir, apkName).canonicalFile.parentFile != File(UploadUtils.downloadDir).canonicalFile) {
                mAppUpdatewindow.progress_tv.text = "下载失败"
                mAppUpdatewindow.dismiss()
                v.postDelayed(ReenableDownloadClickRunnable(v), mClickInterval)
                return
            }
            val file = File(UploadUtils.downloadDir)
            if (!file.exists()) {
                file.mkdir()
            }

            // Starts as true and turns false only when the exact apkName is already in the
            // directory. It turns true again if that file fails the MD5 check.
            var needDownload = true
            if (file.isDirectory) {
                val fileList = file.list()
                fileList?.let {
                    needDownload = !it.contains(apkName)
                    // Every other .apk file is deleted, so only the current version's package
                    // stays cached. Files without the apk extension and subdirectories are left
                    // alone.
                    it.forEach { dirFileName ->
                        var extension = ""
                        // substringAfterLast returns the whole name when there is no dot, so a
                        // file named "readme" gets the extension "readme" and is skipped.
                        runSafely { extension = dirFileName.substringAfterLast('.') }
                        val apkFile = File(UploadUtils.downloadDir + File.separator + dirFileName)
                        if (apkFile.exists() && apkFile.isFile && extension == "apk") {
                            if (dirFileName != apkName) {//删除其他保存的遗留的apk
                                apkFile.delete()
                            } else {
                                val md5 = UploadUtils.computeMd5(apkFile)
                                if (md5 != (control.android_software_update
                                        ?: ControlBean.AndroidSoftwareUpdateBean()).file_md5
                                ) {
                                    //删除md5校验不成功的apk
                                    apkFile.delete()
                                    needDownload = true
                                }
                            }
                        }
                    }
                }
            }

            // A cached file that passed the MD5 check is installed directly, with no network
            // request.
            if (!needDownload) {
                UploadUtils.installApk()
            } else {
                // Writes to UploadUtils.apkPath. The listener receives an error flag and a
                // progress percentage.
                FileDownloader.getImpl().create(
                    (control.android_software_update
                        ?: ControlBean.AndroidSoftwareUpdateBean()).url
                ).setPath(UploadUtils.apkPath)
                    .setListener(UploadUtils.DownloadListener { isError: Boolean, currentProgress: Int ->
                        if (isError) {
                            mAppUpdatewindow.progress_tv.text = "下载失败"
                            mAppUpdatewindow.dismiss()
                        } else {
                            mAppUpdatewindow.progressbar.progress = currentProgress
                            mAppUpdatewindow.progress_tv.text = "$currentProgress%"
                            // Verification runs only at exactly 100. On a mismatch the file is
                            // deleted, so the next attempt downloads it again rather than reusing
                            // it.
                            if (currentProgress == 100) {
                                val downloadedApk = File(UploadUtils.downloadDir, apkName)
                                if (UploadUtils.computeMd5(downloadedApk) != (control.android_software_update
                                        ?: ControlBean.AndroidSoftwareUpdateBean()).file_md5
                                ) {
                                    //删除md5校验不成功的apk
                                    downloadedApk.delete()
                                    mAppUpdatewindow.progress_tv.text = "下载失败"
                                    mAppUpdatewindow.dismiss()
                                } else {
                                    // Brings OK back relabelled and replaces its listener with
                                    // InstallClickListener, so later taps install instead of
                                    // starting another download.
                                    setVisible(mAppUpdatewindow.tv_ok, true)
                                    setVisible(mAppUpdatewindow.fl_progress, false)
                                    mAppUpdatewindow.tv_ok.text = "安装"
                                    mAppUpdatewindow.tv_ok.setOnClickListener(
                                        InstallClickListener(
                                            mAppUpdatewindow.tv_ok,
                                            1000
                                        )
                                    )
                                }
                            }
                        }
                    }).start()
            }
            // Runs on both the cached-install path and the download path. A new tap is possible
            // after the interval, while the download goes on.
            v.postDelayed(ReenableDownloadClickRunnable(v), mClickInterval)
        }

        private class ReenableDownloadClickRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }

        /**
         * Each tap calls installApk again with the paths set earlier, so the user can retry the
         * install after the 1000 ms pause.
         */
        private class InstallClickListener(
            private val target: View,
            private val mClickInterval: Long
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                a_2.onClick(v)
                TrackMethodHook.onClick(v)
                v.isClickable = false
                UploadUtils.installApk()
                v.postDelayed(ReenableInstallClickRunnable(v), mClickInterval)
            }

            private class ReenableInstallClickRunnable(private val view: View) :
                Runnable {
                override fun run() {
                    view.isClickable = true
                }
            }
        }
    }
}
