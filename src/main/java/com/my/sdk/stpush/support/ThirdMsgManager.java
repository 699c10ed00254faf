/*
 * The shared entry point through which the vendor receivers hand tokens and messages to the SDK.
 * Each entry point checks its context and message source, then runs the real work through
 * runOnMainThread, so the work happens on the main thread inside a try block that ignores
 * failures. setToken stores and reports a token. addPenetrateMsg and addNotifyPenetrateMsg wrap a
 * message into a payload and send it through IntentMessageHelper. enqueuePenetrateMsg reads a
 * payload bundle, parses it and dispatches the resulting Msg. processThirdMsg takes the payload
 * from an extras bundle.
 */
package com.my.sdk.stpush.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.stpush.base.utils.IntentMessageHelper;
import com.my.sdk.stpush.base.utils.MsgParser;
import com.my.sdk.stpush.business.report.TokenReporter;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.inner.MsgDispatcher;
import com.my.sdk.stpush.common.inner.PayloadExtractor;
import com.my.sdk.stpush.common.inner.SupportChecker;
import com.my.sdk.stpush.common.inner.client.ClientManager;

/**
 * 第三方消息透传管理
 */
public final class ThirdMsgManager {

    private static final String TAG = "STLOG_ThirdMsgManager ";

    /**
     * Created lazily by the first getInstance call and never reset afterwards. Volatile, so no
     * thread sees it before it is fully built.
     */
    private static volatile ThirdMsgManager instance;

    /**
     * Bound to the main looper, so tasks posted from any thread run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private ThirdMsgManager() {

    }

    public interface MainThreadTask {
        void run();
    }

    public static ThirdMsgManager getInstance() {

        // Double-checked locking: the unsynchronised read skips the lock once the instance exists,
        // and the second check inside the lock stops two threads that both saw null from creating
        // two instances.
        if (null == instance) {
            synchronized (ThirdMsgManager.class) {
                if (null == instance) {
                    instance = new ThirdMsgManager();
                }
            }
        }

        return instance;
    }

    /**
     * 更新设备令牌
     *
     * @param context          上下文
     * @param supportMsgSource 消息来源
     * @param tokenIn          令牌
     */
    public void setToken(final Context context, final int supportMsgSource, final String tokenIn) {
        // An empty context, a token rejected by trimToEmptyNull or a source that SupportChecker
        // reports as unsupported ends the call before anything is logged or saved.
        if (EmptyUtils.isEmpty(context) || EmptyUtils.trimToEmptyNull(tokenIn) || SupportChecker.isUnsupported(supportMsgSource)) {
            return;
        }
        LogUtils.e(TAG + "supportMsgSource>>" + supportMsgSource + "tokenIn>>" + tokenIn);

        runOnMainThread(new MainThreadTask() {
            @Override
            public void run() {
                try {
                    // The token is saved before it is reported. Both calls share one try, so if
                    // saving throws, reporting is skipped.
                    ClientManager.getInstance().saveToken(context, supportMsgSource, tokenIn);
                    TokenReporter.reportToken(context, tokenIn, supportMsgSource);
                } catch (Throwable ignore) {
                }
            }
        });
    }

    /**
     * 触发添加状态栏打开的通知消息透传消息
     *
     * @param context        上下文
     * @param supportMsgSource 消息来源
     * @param msg            消息
     */
    public void addNotifyPenetrateMsg(final Context context, final int supportMsgSource, final String msg) {
        Log.e(TAG, "addNotifyPenetrateMsg" + "\n" + "supportMsgSource>>" + supportMsgSource + "\n" + "msg>>" + msg);
        if (EmptyUtils.isEmpty(context) || SupportChecker.isUnsupported(supportMsgSource)) {
            return;
        }
        runOnMainThread(new MainThreadTask() {
            @Override
            public void run() {
                try {
                    // Passing false builds a notification payload; addPenetrateMsg below differs
                    // only by passing true. msg is not checked here, so null or empty text is
                    // still sent.
                    IntentMessageHelper.sendMessage(context, PayloadExtractor.createPayload(supportMsgSource, msg, false));
                } catch (Throwable ignore) {
                }
            }
        });
    }

    /**
     * 触发透传消息
     *
     * @param context        上下文
     * @param supportMsgSource 消息来源
     * @param msg            消息
     */
    public void addPenetrateMsg(final Context context, final int supportMsgSource, final String msg) {
        Log.e(TAG, "addPenetrateMsg" + "\n" + "supportMsgSource>>" + supportMsgSource + "\n" + "msg>>" + msg);
        if (EmptyUtils.isEmpty(context) || SupportChecker.isUnsupported(supportMsgSource)) {
            return;
        }
        runOnMainThread(new MainThreadTask() {
            @Override
            public void run() {
                try {
                    IntentMessageHelper.sendMessage(context, PayloadExtractor.createPayload(supportMsgSource, msg, true));
                } catch (Throwable ignore) {
                }
            }
        });
    }

    /**
     * 解析 bundle 中的透传消息并分发
     *
     * @param context
     * @param intent
     */
    public void enqueuePenetrateMsg(final Context context, Intent intent, Bundle bundleTag, String logTag) {

        if (EmptyUtils.isEmpty(context)) {
            return;
        }

        // A bundle passed in takes priority. The intent's bundle is read only when none, or an
        // empty one, was given.
        if (EmptyUtils.isEmpty(bundleTag) && !EmptyUtils.isEmpty(intent)) {
            bundleTag = IntentMessageHelper.getBundle(intent);
        }

        if (EmptyUtils.isEmpty(bundleTag)) {
            return;
        }

        // Copied to a final local because the anonymous task can capture only effectively final
        // variables, and bundleTag is reassigned above.
        final Bundle msgBundle = bundleTag;

        runOnMainThread(new MainThreadTask() {
            @Override
            public void run() {

                try {
                    int supportMsgSource = PayloadExtractor.getMsgSource(msgBundle);
                    String msg = PayloadExtractor.getMsg(msgBundle);
                    boolean penetrate = PayloadExtractor.isPenetrate(msgBundle);
                    Log.e(TAG, "enqueuePenetrateMsg" + "\n" + "supportMsgSource>>" + supportMsgSource + "\n" + "msg>>" + msg);
                    // The source can only be checked here, after it has been read from the bundle
                    // inside the task.
                    if (EmptyUtils.isEmpty(context) || SupportChecker.isUnsupported(supportMsgSource)) {
                        return;
                    }

                    Msg thirdPenetrateMsg;
                    // The penetrate flag read from the bundle picks the parser; a null result from
                    // either parser stops dispatch.
                    if (penetrate) {
                        thirdPenetrateMsg = MsgParser.parsePenetrateMsg(supportMsgSource, msg);
                    } else {
                        thirdPenetrateMsg = MsgParser.parseNotifyMsg(supportMsgSource, msg);
                    }

                    if (EmptyUtils.isEmpty(thirdPenetrateMsg)) {
                        return;
                    }

                    Log.e(TAG, "\n" + "thirdPenetrateMsg>>" + thirdPenetrateMsg);

                    MsgDispatcher.getInstance(context).dispatch(thirdPenetrateMsg);
                } catch (Throwable ignore) {
                }
            }
        });
    }

    public void processThirdMsg(Context context, Intent intent, Bundle extras) {
        LogUtils.e(TAG + "\n" + "processThirdMsg>>" + (EmptyUtils.isEmpty(intent) ? "" : intent.toUri(Intent.URI_INTENT_SCHEME)) + "\n" +
                "st_payload>>" + (EmptyUtils.isEmpty(extras) ? "" : extras.getString("st_payload")));
        if (!EmptyUtils.isEmpty(context) && !EmptyUtils.isEmpty(extras)) {
            String msg = extras.getString("st_payload");
            // The source is derived from the payload text itself, and the message always takes the
            // notification path.
            int supportMsgSource = MsgParser.getMsgSource(msg);
            addNotifyPenetrateMsg(context, supportMsgSource, msg);
        }

    }

    /**
     * 运行在主线程
     *
     * @param task
     */
    public void runOnMainThread(final MainThreadTask task) {
        // On the main thread the task runs at once, before this call returns. From any other
        // thread it is posted and runs later, so callers see no effects on return. A null task is
        // ignored either way.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (!EmptyUtils.isEmpty(task)) {
                task.run();
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!EmptyUtils.isEmpty(task)) {
                        task.run();
                    }
                }
            });
        }
    }

}
