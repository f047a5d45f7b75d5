/*
 * Maps the logout reply to a LogoutHandler message, sent without delay. Result code 0 posts what 1
 * and a "networkerror" note posts what 3. Any other outcome posts what 2 with the server text,
 * which stays empty when the request failed before parsing.
 */
package com.sdk.yijie.sdk;

import android.os.Message;

final class LogoutResponseListener implements ResponseCallback
{
	private LogoutRequest owner;
	
	LogoutResponseListener(LogoutRequest owner)
	{
		this.owner = owner;
	}
	
    public final void response(boolean result, HttpResponse response, String notes)
	{    	
    	String msg = "";
		if (result)
		{	
			// The result code is read before the message text, in reply order.
			int resultCode = response.reader.getResultCode();
			msg = response.reader.getString();
			
			if (0 == resultCode)
			{
				Message message = new Message();			
				message.what = 1;
				message.obj = "";			
				this.owner.handler.sendMessage(message);
				return;
			}
		}
		
		if (null != notes && notes.equals("networkerror"))
		{
			Message message = new Message();			
			message.what = 3;		
			message.obj = "";		
			this.owner.handler.sendMessage(message);
		}
		else
		{			
			Message message = new Message();			
			message.what = 2;		
			message.obj = msg;		
			this.owner.handler.sendMessage(message);
		}
	}
}
