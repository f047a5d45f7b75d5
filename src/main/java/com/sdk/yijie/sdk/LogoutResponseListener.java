package com.sdk.yijie.sdk;

import android.os.Message;

final class LogoutResponseListener implements ResponseCallback
{
	private LogoutDialogHelper owner;
	
	LogoutResponseListener(LogoutDialogHelper owner)
	{
		this.owner = owner;
	}
	
    public final void response(boolean result, HttpResponse response, String notes)
	{    	
    	// Left empty when the request fails, so handler case 2 falls back to sf_logout_error.
    	String msg = "";
		if (result)
		{	
			int resultCode = response.parsed.getResultCode();
			msg = response.parsed.getString();
			
			if (0 == resultCode)
			{
				Message what = new Message();			
				what.what = 1;
				what.obj = "";			
				this.owner.handler.sendMessage(what);
				return;
			}
		}
		
		// "networkerror" leads to case 3. Any other failure leads to case 2 with the server text.
		if (null != notes && notes.equals("networkerror"))
		{
			Message what = new Message();			
			what.what = 3;		
			what.obj = "";		
			this.owner.handler.sendMessage(what);
		}
		else
		{			
			Message what = new Message();			
			what.what = 2;		
			what.obj = msg;		
			this.owner.handler.sendMessage(what);
		}
	}
}
