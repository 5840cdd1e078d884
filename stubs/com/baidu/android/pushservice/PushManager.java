// Stand-in for the Baidu push SDK's com.baidu.android.pushservice.PushManager, the push service. There
// is no push server on this machine: startWork binds at once. It keeps this device's app, user and
// channel ids (made once, then kept in the app's SharedPreferences "baidu_push") and sends the bind to
// the app's push receiver as the broadcast FrontiaPushMessageReceiver.ACTION_RECEIVE, which the
// receiver turns into onBind. Without an api key the bind fails: error code 1 and no ids.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.security.SecureRandom;

public class PushManager {

    private static final SecureRandom random = new SecureRandom();

    /**
     * loginType is ignored in this stub, unlike the Baidu push SDK, where it says how the key
     * argument is read (as an api key or as an access token).
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(FrontiaPushMessageReceiver.EXTRA_METHOD, FrontiaPushMessageReceiver.METHOD_BIND);
        intent.putExtra("request_id", Long.toHexString(random.nextLong()));
        if (apiKey == null || apiKey.length() == 0) {
            intent.putExtra("error_code", 1);
        } else {
            SharedPreferences ids = context.getSharedPreferences("baidu_push", Context.MODE_PRIVATE);
            if (!ids.contains("user_id")) {
                ids.edit().putString("app_id", digits(7)).putString("user_id", digits(18))
                        .putString("channel_id", digits(19)).commit();
            }
            intent.putExtra("error_code", 0);
            intent.putExtra("app_id", ids.getString("app_id", null));
            intent.putExtra("user_id", ids.getString("user_id", null));
            intent.putExtra("channel_id", ids.getString("channel_id", null));
        }
        context.sendBroadcast(intent);
    }

    private static String digits(int count) {
        StringBuilder sb = new StringBuilder();
        sb.append(1 + random.nextInt(9));
        while (sb.length() < count) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
