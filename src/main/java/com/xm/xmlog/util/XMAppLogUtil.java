/*
 * Holds four static callback objects that turn app events into log uploads: foreground and
 * background switches, a successful OAID fetch, share-install log requests and login. Each
 * callback forwards to static logger methods, and the share-install path also reads a stored flag
 * to decide on a second upload.
 */
package com.xm.xmlog.util;

import android.app.Activity;

import com.xm.xmcommon.base.XMGlobalActivityLifecycleMonitor;
import com.xm.xmcommon.business.shareIntall.IXMShareInstallLogUpload;
import com.xm.xmcommon.interfaces.ILoginCallback;
import com.xm.xmcommon.interfaces.IOaidCallback;
import com.xm.xmlog.logger.ActivityLogger;
import com.xm.xmlog.logger.AppOnlineLogger;
import com.xm.xmlog.logger.BrushLogger;
import com.xm.xmlog.logger.InstallLogger;
import com.xm.xmlog.logger.OpenLogger;
import com.xm.xmlog.logger.PageOnlineLogger;
import com.xm.xmlog.logger.PermissionLogger;
import com.xm.xmlog.manager.LogSpManager;

public class XMAppLogUtil {


    /**
     * On foreground, sends the open log with argument "0", marks the app online, then uploads
     * permissions; on background, sends the activity log, marks it offline, then uploads page
     * online time.
     */
    public static XMGlobalActivityLifecycleMonitor.AppLifeCallback appLifeCallback = new XMGlobalActivityLifecycleMonitor.AppLifeCallback() {
        @Override
        public void onAppForeground(Activity activity) {
            OpenLogger.uploadOpenLog("0");
            AppOnlineLogger.onAppForeground();
            PermissionLogger.uploadPermissionLog();
        }

        @Override
        public void onAppBackground(Activity activity) {
            ActivityLogger.uploadAppActLog();
            AppOnlineLogger.onAppBackground();
            PageOnlineLogger.uploadOnlineLog();
        }
    };
    /**
     * Once the OAID arrives, the install log goes out if needed, then the open log is sent with
     * "2".
     */
    public static IOaidCallback oaidCallback = new IOaidCallback() {
        @Override
        public void onFetchSuccess() {
            InstallLogger.uploadInstallLogIfNeed();
            OpenLogger.uploadOpenLog("2");
        }
    };
    public static IXMShareInstallLogUpload shareInstallLogUploadProxy = new IXMShareInstallLogUpload() {
        @Override
        public void uploadInstallLog(String trackId, String installParams, UploadCallback callBack) {
            InstallLogger.uploadShareInstallLog(trackId, installParams, callBack);
            //需要再次上报oaid时补报打开日志
            if (LogSpManager.getInstance().getBoolean("key_open_log_need_again_report_oaid", true)) {
                OpenLogger.uploadOpenLog("2");
            }
        }
    };
    /**
     * Only login() does work here; the other five callbacks are empty.
     */
    public static ILoginCallback loginCallback = new ILoginCallback() {
        @Override
        public void login() {
            //刷单风控上传log
            BrushLogger.uploadLogIfBrushUser();
        }

        @Override
        public void visitorLogin() {
        }

        @Override
        public void bindWeiXin() {
        }

        @Override
        public void bindMobile() {
        }

        @Override
        public void autoLogin() {
        }

        @Override
        public void loginOut() {
        }
    };
}
