/*
 * Applies the logout result on the handler's thread. What 1 marks the session inactive, updates
 * the stored login state and notifies the caller's listener, or SdkManager's login listener when
 * none was given. What 2 shows the server text or a default, and what 3 shows the network error
 * text.
 */
package com.sdk.yijie.sdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class LogoutHandler extends Handler
{
	private LogoutRequest owner;
	
	LogoutHandler(LogoutRequest owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what) 
		{	
		case 1:
			// Marks the session inactive and stores true, the same value AutoLoginHandler stores
			// after a failed auto-login.
			NetworkUtil.setSessionActive(false);
			LoginStateStore.setLoggedIn(this.owner.activity, true);			

			if (this.owner.logoutListener != null)
			{
				this.owner.logoutListener.logoutSuccess();
			}
			else
			{
				SdkManager.getInstance().loginListener.logoutSuccess();
			}
			return;
		case 2:
			String msg = String.valueOf(message.obj);
			// Only an empty string falls back to sf_logout_error. LogoutResponseListener posts the
			// server text, which is empty when the request itself failed.
			if (msg.isEmpty())
			{
				msg = ResourceUtil.getString(this.owner.activity, "sf_logout_error");
			}
			Toast.makeText(this.owner.activity, msg, Toast.LENGTH_LONG).show();
			return;
		case 3:
			Toast.makeText(
				this.owner.activity, 
				ResourceUtil.getString(this.owner.activity, "sf_network_error"), 
				Toast.LENGTH_LONG).
			show();
			return;
		}
	}
}
