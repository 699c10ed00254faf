// Stand-in for the ST push SDK's app downloads (vendor SDK, not served): app-download pushes are an ad service and are not rebuilt; each button's call is only logged.
package com.my.sdk.stpush.business.notice.download;

import android.content.Context;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.common.bean.Msg;

public final class DownloadManager {
    private DownloadManager() {}

    public static void start(Context context, Msg msg) {
        LogUtils.e("STLOG_Download start, no downloads here: " + msg.getUrl());
    }

    public static void pause(Context context, Msg msg) {
        LogUtils.e("STLOG_Download pause, no downloads here: " + msg.getUrl());
    }

    public static void install(Context context, Msg msg) {
        LogUtils.e("STLOG_Download install, no downloads here: " + msg.getUrl());
    }
}
