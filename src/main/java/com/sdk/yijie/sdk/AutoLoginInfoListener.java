/*
 * On avatar-fetch result 0, posts success (what 1) to the auto-login dialog's handler one second
 * later; any other result posts nothing, so AutoLoginHandler is never reached.
 */
package com.sdk.yijie.sdk;

import android.os.Message;

import com.sdk.helper.YJInfoListener;

final class AutoLoginInfoListener implements YJInfoListener {
	private AutoLoginResponseListener parent;
	
	AutoLoginInfoListener(AutoLoginResponseListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onCallBack(int result, String info) {
		if (result == 0)
		{
			Message message = new Message();				
			message.what = 1;
			message.obj = "";		
			this.parent.dialog.handler.sendMessageDelayed(message, 1000);
		}
	}

}
