/*
 * Reports a gift list request to the listener. Result code 0 with total 0 reports 0 and an empty
 * string. A nonzero total hands the reply to GiftInfoRunnable on a new thread, which reports the
 * records as JSON. Failures report 10 for a network error note, or 7 with the server or default
 * text.
 */
package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;

public final class GetGiftInfoResponseListener implements ResponseCallback {
	
	private final YJInfoListener listener;
	
	public GetGiftInfoResponseListener(SdkGiftManager manager, YJInfoListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void response(boolean result, HttpResponse response, String notes)
	{	
		Logger.log("getGiftInfo #result=" + result + " #notes=" + notes);
		String msg = "获取礼包信息失败";
		if (result)
		{
			int resultCode = response.parsed.getResultCode();
			// The text is read right after the code and before the total, following the reply
			// layout.
			msg = response.parsed.getString();
			
			if (0 == resultCode)
			{
				final long total = response.parsed.getTotal();				
				Logger.log("getGiftInfo response: #resultcode=" + resultCode + " #total=" + total);
				if (total == 0)
				{
					this.listener.onCallBack(0, "");
				}
				else
				{
					// In this case the listener is called from the new thread, not from the thread
					// that delivered the reply.
					new Thread(new GiftInfoRunnable(this, total, response, this.listener)).start();
				}
				
				return;
			}
		}

		if (notes != null && notes.equals("networkerror"))
		{
			this.listener.onCallBack(10, "网络错误");
		}
		else
		{
			this.listener.onCallBack(7, msg);
		}
	}
}
