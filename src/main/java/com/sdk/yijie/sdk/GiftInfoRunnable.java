/*
 * Reads total gift records from the parsed reply and reports them as one JSON array string with
 * code 0. Each record has eleven fields read in a fixed order, so the order of the put calls must
 * match the reply layout.
 */
package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GiftInfoRunnable implements Runnable {

	private final long total;
	private final HttpResponse response;
	private final YJInfoListener listener;
	
	GiftInfoRunnable(
			GetGiftInfoResponseListener owner, 
			long total, 
			HttpResponse response, 
			YJInfoListener listener)
	{
		this.total = total;
		this.response = response;
		this.listener = listener;
	}
	
	@Override
	public final void run()
	{
		JSONArray array = new JSONArray();
		// For a total of 3, the loop reads three consecutive records. The int index is compared
		// against the long total.
		for (int i = 0; i < this.total; i++)
		{
			try
			{
				JSONObject item = new JSONObject();
				item.put("isget", this.response.parsed.getResultCode());
				item.put("giftid", this.response.parsed.getLong());
				item.put("gameid", this.response.parsed.getLong());
				item.put("giftname", this.response.parsed.getString());
				item.put("content", this.response.parsed.getString());
				item.put("icon", this.response.parsed.getString());
				item.put("total", this.response.parsed.getLong());
				item.put("remain", this.response.parsed.getLong());
				item.put("starttime", this.response.parsed.getString());
				item.put("endtime", this.response.parsed.getString());
				item.put("code", this.response.parsed.getString());
				
				array.put(item);
				Logger.log("getGiftInfo response: #recordInfo=" + item.toString());
			}
			catch (JSONException ex)
			{
				ex.printStackTrace();
			}
		}
		
		// The listener receives code 0 whether or not some items were left out.
		this.listener.onCallBack(0, array.toString());
	}
}
