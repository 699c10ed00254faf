package com.my.sdk.stpush.open;

import android.content.Context;

import com.my.sdk.stpush.open.message.STCmdMessage;
import com.my.sdk.stpush.open.message.STNotificationMessage;
import com.my.sdk.stpush.open.message.STPenetrateMessage;

/**
 * 业务自行实现，用于接收状态回调。
 */
public interface IBusinessIntentService {
    /**
     * 收到透传消息回调。
     *
     * @param context   上下文
     * @param penetrateMessage 透传的消息
     */
    void onReceiveMessageData(Context context, STPenetrateMessage penetrateMessage);

    /**
     * 收到客户端id回调。
     *
     * @param context  上下文
     * @param clientId id
     */
    void onReceiveClientId(Context context, String clientId);


    /**
     * 收到token回调
     *
     * @param context 上下文
     * @param token   token
     * @param code    推送平台
     */
    void onReceiveToken(Context context, String token, int code);

    /**
     * 发送命令结果回调
     *
     * @param context    上下文
     * @param cmdMessage 消息
     */
    void onReceiveCommandResult(Context context, STCmdMessage cmdMessage);

    /**
     * 通知消息点击回调
     *
     * @param context          上下文
     * @param clickMessage     消息对象
     */
    void onNotificationMessageClicked(Context context, STNotificationMessage clickMessage);


    /**
     * 通知消息到达回调
     *
     * @param context  上下文
     * @param arrivedMessage 通知消息
     */
    void onNotificationMessageArrived(Context context, STNotificationMessage arrivedMessage);
}
