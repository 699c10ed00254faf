/*
 * Keeps app-wide parameters in static fields that init fills once from the Application and an
 * XMCommonConfig; the rest of the code reads them through static getters. The install date, the
 * clean qid and the first-open flag are kept in XMCommonSpManager storage, so they are created on
 * the first run and reused on later runs. The version number string, the small version and the qid
 * are derived from other fields. Until init runs, every getter returns null or false.
 */
package com.xm.xmcommon.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.business.encrypt.XMEncryptUtil;
import com.xm.xmcommon.business.storage.XMCommonSpManager;
import com.xm.xmcommon.constants.XMDefaultHostLinkConstant;
import com.xm.xmcommon.util.XMAppInfoUtil;
import com.xm.xmcommon.util.XMStringUtil;

import java.text.SimpleDateFormat;

/**
 * 全局业务参数相关
 */
public class XMGlobal {

    private static Application sApplication;
    private static Context sContext;
    private static boolean sIsTest;
    private static boolean sIsFirstOpen;
    private static boolean sAgreePrivacyPolicy;
    private static String sAppTypeId;
    private static String sAppVerInt;
    private static String sAppVer;
    private static String sAppSmallVerInt;
    private static String sAppSmallVer; // 小版本号
    private static String sInstallDate;
    private static String sQid;
    private static String sCleanQid;
    private static String smOrganization;

    /**
     * Order matters: initAppInstallDate must run before initQid, which appends sInstallDate, and
     * initAppVerInfo before initAppSmallVerInfo, which reads the version fields it sets.
     */
    public static void init(Application application, XMCommonConfig config) {
        sApplication = application;
        sContext = application.getApplicationContext();
        sAppTypeId = config.getAppTypeId();
        sIsTest = config.isTest();
        sAgreePrivacyPolicy = config.isAgreePrivacyPolicy();
        smOrganization = config.getSmOrganization();
        XMParamFade.init(config);
        XMDefaultHostLinkConstant.init(sIsTest);// 刷新sdk域名
        XMEncryptUtil.changeServer(sIsTest);
        HistoryParamHandlerUtil.handleHistoryParam(sContext, config.getHistoryParams());
        initFirstOpen();
        initAppInstallDate();
        initAppVerInfo(sContext);
        initAppSmallVerInfo(config);
        initQid(config);
    }

    private static void initAppInstallDate() {
        // Read once and then kept: on a first run the key is empty, so today's date is stored as
        // six digits (two each for year, month and day) and reused on every later start.
        sInstallDate = XMCommonSpManager.getInstance().getString("key_install_date", null);
        if (TextUtils.isEmpty(sInstallDate)) {
            sInstallDate = new SimpleDateFormat("yyMMdd").format(System.currentTimeMillis());
            XMCommonSpManager.getInstance().putString("key_install_date", sInstallDate);
        }
    }

    /**
     * Builds a digits-only version by putting a 0 before each dot-separated part: "1.2.3" gives
     * "010203", and "1.10" gives "01010". A name that is empty or has no dot returns early and
     * leaves sAppVerInt as it was.
     */
    private static void initAppVerInfo(Context context) {
        sAppVer = XMAppInfoUtil.getVersionName(context);
        if (XMStringUtil.isEmpty(sAppVer) || !sAppVer.contains(".")) {
            return;
        }
        String[] result = sAppVer.split("\\.");
        int count = result.length;
        if (count > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < count; i++) {
                builder.append("0");
                builder.append(result[i]);
            }
            sAppVerInt = builder.toString();
        }
    }

    private static void initAppSmallVerInfo(XMCommonConfig config) {
        String smallVer = config.getSmallVer();
        if (XMStringUtil.isEmpty(smallVer)) {
            return;
        }
        // 主包版本.小版本
        sAppSmallVer = getAppVer() + "." + smallVer;
        // 主包版本数字0小版本
        sAppSmallVerInt = getAppVerInt() + "0" + smallVer;
    }

    private static void initFirstOpen() {
        // True only when the key has never been written. It is set to false straight away, so
        // later starts read false while this run keeps true.
        sIsFirstOpen = XMCommonSpManager.getInstance().getBoolean("key_is_app_first_open", true);
        if (sIsFirstOpen) {
            XMCommonSpManager.getInstance().putBoolean("key_is_app_first_open", false);
        }
    }

    private static void initQid(XMCommonConfig config) {
        // The stored clean qid wins over the config's; the config value is used and saved only
        // when storage has none. With clean qid "abc", the qid is "abc" followed by the six
        // install-date digits.
        sCleanQid = XMCommonSpManager.getInstance().getString("key_clean_qid", null);
        if (TextUtils.isEmpty(sCleanQid)) {
            sCleanQid = config.getAppQid();
            XMCommonSpManager.getInstance().putString("key_clean_qid", sCleanQid);
        }
        // appQid+安装日期yyMMdd
        sQid = sCleanQid + sInstallDate;
    }

    public static void resetAppQid(String newQid) {
        // Empty input is ignored; otherwise the new clean qid is saved and the qid is rebuilt with
        // the current install date.
        if (TextUtils.isEmpty(newQid)) {
            return;
        }
        XMCommonSpManager.getInstance().putString("key_clean_qid", newQid);
        sCleanQid = newQid;
        sQid = newQid + sInstallDate;
    }

    private static void resetAppInstallDate(String newInstallDate) {
        // Saves the new date but does not rebuild sQid.
        if (TextUtils.isEmpty(newInstallDate)) {
            return;
        }
        sInstallDate = newInstallDate;
        XMCommonSpManager.getInstance().putString("key_install_date", sInstallDate);
    }

    /**
     * 处理历史参数
     */
    public static void handleHistoryParam(String cQid, String installDate) {
        // Both values must be non-empty, or nothing changes. The date is reset before the qid
        // because resetAppQid appends whatever sInstallDate holds at that moment.
        if (TextUtils.isEmpty(cQid) || TextUtils.isEmpty(installDate)) {
            return;
        }
        sIsFirstOpen = false;
        XMCommonSpManager.getInstance().putBoolean("key_is_app_first_open", false);
        resetAppInstallDate(installDate);
        resetAppQid(cQid);
    }

    /**
     * 判断cQid本地是否存在
     */
    public static boolean isCQidLocalNotExist() {
        // Reads storage rather than sCleanQid, so the answer reflects what is saved even before
        // init has run.
        String cQid = XMCommonSpManager.getInstance().getString("key_clean_qid", null);
        return XMStringUtil.isEmpty(cQid);
    }

    public static void recordAppLastInstallTime() {
        XMCommonSpManager.getInstance().putLong("key_app_last_install_time", System.currentTimeMillis());
    }

    public static long getAppLastInstallTime() {
        // Returns 0 until recordAppLastInstallTime has been called at least once.
        return XMCommonSpManager.getInstance().getLong("key_app_last_install_time", 0L);
    }

    public static void setAgreePrivacyPolicy(boolean agreePrivacyPolicy) {
        // Changes only the in-memory flag and writes nothing to storage, so the next init takes
        // the value from the config again.
        sAgreePrivacyPolicy = agreePrivacyPolicy;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isIsTest() {
        return sIsTest;
    }

    public static String getAppTypeId() {
        return sAppTypeId;
    }

    public static String getAppVerInt() {
        return sAppVerInt;
    }

    public static String getAppVer() {
        return sAppVer;
    }

    public static String getAppSmallVerInt() {
        return sAppSmallVerInt;
    }

    public static String getAppSmallVer() {
        return sAppSmallVer;
    }

    public static String getInstallDate() {
        return sInstallDate;
    }

    public static String getAppQid() {
        return sQid;
    }

    public static String getCleanAppQid() {
        return sCleanQid;
    }

    public static boolean isFirstOpen() {
        return sIsFirstOpen;
    }

    public static boolean isAgreePrivacyPolicy() {
        return sAgreePrivacyPolicy;
    }

    public static String getSmOrganization() {
        return smOrganization;
    }
}
