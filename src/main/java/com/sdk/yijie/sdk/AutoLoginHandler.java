/*
 * Turns the delayed auto-login outcome into the next screen. Every message first dismisses the
 * dialog, then stops if the user chose to change account. What 1 is success, 2 a server refusal, 3
 * a network error and 4 real-name verification. Any other code does nothing beyond the dismissal.
 */
package com.sdk.yijie.sdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sdk.usercenter.YJUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class AutoLoginHandler extends Handler
{
	private AutoLoginDialog dialog;
	
	AutoLoginHandler(AutoLoginDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void handleMessage(Message msg)		
	{	
		// The dialog is dismissed before the cancelled check, so it closes even when the result is
		// ignored.
		if (this.dialog.isShowing())
		{
			this.dialog.dismiss();
		}
		
		if (this.dialog.cancelled)
		{
			return;
		}
		
		// String.valueOf gives the text "null" for a null obj, so the empty check in case 2 only
		// replaces an empty string.
		String message = String.valueOf(msg.obj);		
		switch (msg.what)
		{
			case 1:
				try 
				{
					JSONObject userData = new JSONObject();
					
					// The catch covers only building the analytics payload; the account branch
					// below runs either way.
					PayManager.getInstance().requestQqInfo(dialog.activity);
					userData.put("userid", UserSession.getUserId());
					AnalyticsReporter.report(userData.toString());
				} 
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			
				// Sub-account switch 0 opens SwitchAccountDialog. Any other value completes login
				// and passes the session values stored by AutoLoginResponseListener to the SDK
				// login listener.
				if (UserSession.getSubAccountSwitch() == 0)
				{
					new SwitchAccountDialog(dialog.activity).show();
				}
				else
				{					
					LoginStateStore.setLoggedIn(dialog.activity, false);
					NetworkUtil.setSessionActive(true);
					YJUserInfo userInfo = new YJUserInfo(
						UserSession.getUserId(), 
						UserSession.getUserName(), 
						UserSession.getSessionId(), 
						UserSession.getDisplayName());
					SdkManager.getInstance().loginListener.loginSuccess(userInfo);
				}
				break;
			case 2:
				if (message.isEmpty())
				{
					message = "登陆失败，请重新登陆";
				}
				Toast.makeText(
					dialog.activity, 
					message,
					Toast.LENGTH_LONG).show();
				// Unlike case 3, a server failure also updates the stored login state before
				// falling back to AccountLoginDialog.
				LoginStateStore.setLoggedIn(dialog.activity, true);
				new AccountLoginDialog(this.dialog.activity).show();
				break;
			case 3:
				Toast.makeText(
					dialog.activity, 
					message,
					Toast.LENGTH_LONG).show();
				new AccountLoginDialog(this.dialog.activity).show();
				break;
			case 4:
				Logger.log("appverify: #result=弹窗");
			    RealNameDialog realNameDialog = new RealNameDialog(this.dialog.activity);
			    NetworkUtil.setCurrentDialog(realNameDialog);
			    realNameDialog.show();
			break;
		}
	}
}
