/*
 * Handles the outcome of the QQ login UI for QQLoginActivity. On completion it reads access_token,
 * expires_in and openid from the returned JSON, stores them on the activity's Tencent object and
 * finishes the activity. It then sends app id, openid and token in a QQ user-info request, whose
 * reply QQUserInfoCallback handles and reports through a new QQLoginMessenger. A null or empty
 * result, an error or a cancel instead reports a login failure to SdkManager's loginListener.
 */
package com.sdk.yijie.sdk;

import com.sdk.usercenter.thirdlogin.QQLoginActivity;
import com.sdk.usercenter.thirdlogin.ThirdLoginInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public final class QQLoginListener implements IUiListener {

	private QQLoginActivity activity;

	private QQLoginListener(QQLoginActivity activity) {
		this.activity = activity;
	}

	// public entry point; the byte argument is not used
	public QQLoginListener(QQLoginActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public void onComplete(Object params) {
		Logger.log("QQLoginActivity: callback onComplete");
		if (params == null) {
			SdkManager.getInstance().loginListener.loginFail("登录失败");
		} else {
			JSONObject json = (JSONObject) params;
			if (json != null && json.length() == 0) {
				SdkManager.getInstance().loginListener.loginFail("登录失败");
			} else {
				try {
					// The JSON is rebuilt from its string form. getString throws JSONException
					// when a key is missing; that exception is only printed, and no request is
					// sent.
					JSONObject json2 = new JSONObject(params + "");
					Logger.log("QQLoginActivity: callback onComplete:" + json2.toString());
					String accessToken = json2.getString("access_token");
					String expires = json2.getString("expires_in");
					String openid = json2.getString("openid");
					// The token is stored only when all three values are non-empty, but the server
					// request below is sent either way.
					if (!accessToken.isEmpty() && !expires.isEmpty() && !openid.isEmpty()) {
						activity.mTencent.setAccessToken(accessToken, expires);
						activity.mTencent.setOpenId(openid);
					}
					// The activity is finished before the request, which runs against SdkState's
					// activity instead.
					activity.finish();

					QQLoginMessenger messenger = new QQLoginMessenger();
					RequestParams rparam = new RequestParams();
					rparam.add(ThirdLoginInfo.qqAppId);
					rparam.add(openid);
					rparam.add(accessToken);

					new HttpRequest().send(SdkState.getActivity(), 1, true, rparam, PacketType.QQ_USER_INFO_REQUEST, PacketType.QQ_USER_INFO_RESPONSE, new QQUserInfoCallback(messenger));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onError(UiError error) {
		Logger.log("QQLoginActivity: callback onError:" + error.errorDetail);
		// The SDK's error detail is passed to the listener as the failure text, and the activity
		// is then closed.
		SdkManager.getInstance().loginListener.loginFail(error.errorDetail);
		activity.finish();
	}

	@Override
	public void onCancel() {
		Logger.log("QQLoginActivity: callback onCancel:");
		SdkManager.getInstance().loginListener.loginFail("cancel");
		activity.finish();
	}

}
