package com.sdk.yijie.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Sends name and ID card number when constructed. The reply is handled by RealNameCallback and
 * RealNameRequestHandler.
 */
public final class LoginRequestHelper {
	Context context;	
	Handler handler = new RealNameRequestHandler(this);

	public LoginRequestHelper(Context context, String realName, String idCard){
		this.context = context;
		final RequestParams params = new RequestParams();
		params.add(realName);
		params.add(idCard);	
		new HttpRequest().send(context, 2, false, params, PacketType.REAL_NAME_REQUEST, PacketType.REAL_NAME_RESPONSE, new RealNameCallback(this));
	}

	/**
	 * what: 0 success, 1 failure with the server text, 2 network error.
	 */
	static void postResult(LoginRequestHelper helper, int what, String obj) {
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		helper.handler.sendMessage(message);
	}
}
