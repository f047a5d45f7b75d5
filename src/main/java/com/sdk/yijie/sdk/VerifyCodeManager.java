/*
 * Sends verify-code requests and code checks to the server, each with a callback that turns the
 * reply into a YJInfoListener call. getVerifyCode pairs with GetVerifyCodeCallback, and
 * checkVerifyCode pairs with CheckVerifyCodeCallback.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;

import com.sdk.helper.YJInfoListener;

public final class VerifyCodeManager {
	
	private static VerifyCodeManager instance;
	
	/**
	 * Lazily creates the shared instance on first use.
	 */
	public static VerifyCodeManager getInstance() {
		if (instance == null) {
			instance = new VerifyCodeManager();
		}
		return instance;
	}
		
	public final void getVerifyCode(final Activity context, int type, final String phone, YJInfoListener listener) {
		RequestParams params = new RequestParams();
		// The type is passed through as given; RegisterDialog uses 1.
		params.setType(type);
		params.add(phone);
		new HttpRequest().send(context, 1, false, params, PacketType.VERIFY_CODE_REQUEST, PacketType.VERIFY_CODE_RESPONSE, new GetVerifyCodeCallback(this,listener));
	}

	
	/**
	 * 验证验证码
	 */
	public final void checkVerifyCode(final Activity context, final int userType, String phoneOrAccount, String verifyCode,
			String password, YJInfoListener listener) 
	{
		// Packs the user type, phone or account, code and password into the same packet type
		// RegisterDialog sends for phone registration.
		RegisterReqChunk packet = new RegisterReqChunk(userType, phoneOrAccount, verifyCode, password);
		// The second send argument is 2 when SdkState reports phone auth and 1 otherwise.
		int type = SdkState.isPhoneAuth() ? 2 : 1;
		new HttpRequest().send(context, type, true, packet, PacketType.PHONE_REGISTER_REQUEST, PacketType.PHONE_REGISTER_RESPONSE, new CheckVerifyCodeCallback(this, listener));
	}
}
