/*
 * Sends the logout request for the current session id at construction. The activity and optional
 * listener are kept for LogoutHandler, which receives the outcome that LogoutResponseListener
 * posts to the handler field.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.os.Handler;

import com.sdk.usercenter.YJLogoutListener;

public final class LogoutRequest {
	Activity activity;	
	/**
	 * May be null, in which case LogoutHandler notifies SdkManager's login listener instead.
	 */
	YJLogoutListener logoutListener = null;
	Handler handler = new LogoutHandler(this);
	
	public LogoutRequest(Activity activity, YJLogoutListener listener){
		this.activity = activity;
		this.logoutListener = listener;
		RequestParams params = new RequestParams();
		params.add(UserSession.getSessionId());
		new HttpRequest().send(activity, 2, false, params, PacketType.LOGOUT_REQUEST, PacketType.LOGOUT_RESPONSE, new LogoutResponseListener(this));
	}
}
