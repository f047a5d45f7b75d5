/*
 * Reports a gift-code check to the caller's listener. Result code 0 passes the server text with
 * code 0. A "networkerror" note maps to NETWORK_ERROR; anything else maps to CHECK_GIFT_CODE_FAIL
 * with the server or default text.
 */
package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;
import com.sdk.helper.YJResultData;

public final class CheckGiftCodeResponseListener implements ResponseCallback {	
	
	private final YJInfoListener listener;
	
	public CheckGiftCodeResponseListener(SdkGiftManager manager, YJInfoListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void response(boolean result, HttpResponse response, String notes)
	{    	
		Logger.log("checkGiftCode #result=" + result + " #notes=" + notes);
		String info = "checkGiftCode fail";
		if (result)
		{
			// The code and text are read in turn from the same parsed reply, so this order must
			// match the reply layout.
			int resultCode = response.parsed.getResultCode();
			info = response.parsed.getString();
			Logger.log("checkGiftCode #state=" + resultCode + " #msg=" + info);
			if (0 == resultCode)
			{	
				this.listener.onCallBack(0, info);
				return;
			}
		}
		if (null != notes && notes.equals("networkerror")) 
		{
			this.listener.onCallBack(YJResultData.NETWORK_ERROR, "网络错误");		
		} 
		else 
		{
			this.listener.onCallBack(YJResultData.CHECK_GIFT_CODE_FAIL, info);
		}
	}
}
