package com.sdk.yijie.sdk;

import org.json.JSONObject;

/**
 * Events the SDK reports about the account, payment and session.
 */
public interface SdkEventListener {

	void userLogined(String userID, String userName);

	void paySuccess(JSONObject paySuccessInfo);

	void loadTokenSuccess(int errorCode, long expire, String sessionToken);

	void logouted();

	void exitSuccess(boolean isPay);

	void applicationInitialized();

	void changeAvatarOrNickName(int resultCode, String resultMessage);
}
