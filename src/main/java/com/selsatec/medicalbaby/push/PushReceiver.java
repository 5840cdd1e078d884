/*
 * Receives push-service callbacks. A delivered message only pops up as a toast. A bind stores the
 * channel and user ids on AppCore and, once a logged-in session exists, sends them to the server
 * with that session's credentials. Tapping a notification saves its description to the message
 * store and opens the user message screen. The bind request reports back through the
 * ResultListener methods, which ignore it, and the tag and unbind callbacks do nothing.
 */
package com.selsatec.medicalbaby.push;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.tools.AppLogger;
import com.selsatec.medicalbaby.usercenter.UserMessageActivity;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PushReceiver extends FrontiaPushMessageReceiver implements ResultListener {

    @Override
    public void onMessage(Context context, String messageString, String customContentString) {
        // Only the message text is shown; the custom content string is ignored.
        Toast.makeText(context, messageString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setData(int requestType, Object data) {
    }

    @Override
    public void setResult(int type, int code, String msg) {
    }

    @Override
    public void onBind(Context context, int errorCode, String appId, String userId,
                       String channelId, String requestId) {

        // The error code is not checked; a bind is acted on whenever both ids arrive non-null.
        if (channelId == null || userId == null)
            return;

        // The ids are kept in AppCore.pushChannelId and AppCore.pushUserId, and the request below
        // reads them back from there.
        AppCore.pushChannelId = channelId;
        AppCore.pushUserId = userId;

        UserInfo session = null;

        // the session may not be ready yet, so retry a few times
        for (int i=0; i < 3; i++) {

            // Up to three attempts, each miss followed by a 500 ms sleep, so this callback can
            // hold its thread for about 1.5 seconds when no session appears; an interrupt only
            // prints its trace and the loop goes on.
            session = AppCore.getSession();
            if (session != null)
                break;

            try {
                Thread.sleep(500);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

        // Logged on every bind that reaches this point, whether or not a session was found.
        AppLogger.logError(String.format("push onbind: channelId, %s, userid, %s", channelId, userId));

        // Without a session nothing is sent, but the ids stay stored in AppCore.
        if (session == null)
            return;

        BaseRequest request = BaseRequest.create(0);

        // The session's account and password are sent as "phone" and "login_pass".
        request.addParam(new BasicNameValuePair("phone", session.account));
        request.addParam(new BasicNameValuePair("login_pass", session.password));
        request.addParam(new BasicNameValuePair("channel_id", AppCore.pushChannelId)); // 百度Push绑定ChannelID
        request.addParam(new BasicNameValuePair("user_id", AppCore.pushUserId)); // 百度Push绑定UserID

        // This receiver is the result listener, so the response goes to the empty setData and
        // setResult above.
        request.setListener(this);
        request.validateAndEncrypt();
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags,
                          List<String> failTags, String requestId) {
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
    }

    @Override
    public void onNotificationClicked(Context context, String notificationTitle,
                                      String notificationDescription, String customContentString) {

        // The description is stored before the screen starts, so it is already in the store when
        // the message screen opens; the title and custom content are not kept.
        AppCore.dataStore.addMessage(notificationDescription);

        Intent intent = new Intent();
        // A receiver's context is not an activity, so NEW_TASK is required to start one;
        // CLEAR_TASK removes the task's existing activities so the message screen starts alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The target is found by action and default category, not by class.
        intent.setAction(UserMessageActivity.messageAction);

        context.startActivity(intent);
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags,
                          List<String> failTags, String requestId) {
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {

    }
}
