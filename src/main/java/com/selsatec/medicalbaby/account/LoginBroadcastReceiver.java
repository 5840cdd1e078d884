/*
 * Logs in with credentials delivered by broadcast. onReceive reads the account and pwd extras,
 * builds login request 0 and sends it, and the ResultListener given at construction receives the
 * outcome. NewAccountActivity broadcasts these same extras after a successful registration.
 */
package com.selsatec.medicalbaby.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;

import org.apache.http.message.BasicNameValuePair;

//登陆信息广播接收器
class LoginBroadcastReceiver extends BroadcastReceiver {
	final LoginActivity loginActivity;
	private ResultListener callback = null;

	public LoginBroadcastReceiver(LoginActivity loginActivity,
			ResultListener listener) {
		super();
		this.loginActivity = loginActivity;
		callback = listener;
	}

	// 登陆信息广播接收逻辑
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String name = bundle.getString("account");
		String pwd = bundle.getString("pwd");

		BaseRequest request = BaseRequest.create(0);
		request.addParam(new BasicNameValuePair("phone", name));
		request.addParam(new BasicNameValuePair("login_pass", pwd));
		// 渠道号
		if (AppCore.pushChannelId != null && AppCore.pushChannelId.length() != 0) {
			request.addParam(new BasicNameValuePair("channel_id",
					AppCore.pushChannelId));
		}
		// 用户ID
		if (AppCore.pushUserId != null && AppCore.pushUserId.length() != 0) {
			request.addParam(new BasicNameValuePair("user_id",
					AppCore.pushUserId));
		}
		request.setListener(callback);
		request.validateAndEncrypt();
	}
}
