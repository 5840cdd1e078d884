// Stand-in for the Baidu Frontia SDK's com.baidu.frontia.api.FrontiaPushMessageReceiver, the base of
// an app's push receiver. onReceive turns the push service's bind broadcast (sent by the stand-in
// PushManager.startWork) into onBind; the subclass implements the callbacks.
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String EXTRA_METHOD = "method";
    public static final String METHOD_BIND = "method_bind";

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the bind broadcast reaches a callback in this stub, unlike the Frontia receiver,
        // which also turns unbind, tag, message and notification-click broadcasts into the
        // callbacks below.
        if (ACTION_RECEIVE.equals(intent.getAction()) && METHOD_BIND.equals(intent.getStringExtra(EXTRA_METHOD))) {
            onBind(context, intent.getIntExtra("error_code", 0), intent.getStringExtra("app_id"),
                    intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"),
                    intent.getStringExtra("request_id"));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appId, String userId,
            String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
            List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
            List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);
}
