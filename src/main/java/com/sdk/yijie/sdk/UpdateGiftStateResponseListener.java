/*
 * Reports a gift state update to the listener. Result code 0 passes the reply's second string with
 * 0. A "networkerror" note maps to 10, and other failures map to 9 with the server or default
 * text.
 */
package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;

public final class UpdateGiftStateResponseListener implements ResponseCallback {
	
	private final YJInfoListener listener;
	
	public UpdateGiftStateResponseListener(SdkGiftManager manager, YJInfoListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void response(boolean result, HttpResponse response, String notes)
	{
		Logger.log("updateGiftState #result=" + result + " #notes=" + notes);
		String info = "更新礼包领取状态失败";
		if (result)
		{
			int resultCode = response.parsed.getResultCode();
			// Both strings are read in reply order, message first and then the code, before the
			// result is checked.
			info = response.parsed.getString();
			String code = response.parsed.getString();
			Logger.log("updateGiftState #state=" + resultCode + " #msg=" + info);
			if (0 == resultCode)
			{   
				this.listener.onCallBack(0, code);
				return;
			}
		}
		if (null != notes && notes.equals("networkerror")) 
		{
			this.listener.onCallBack(10, "网络错误");		
		} 
		else 
		{
			this.listener.onCallBack(9, info);
		}

	}
}
