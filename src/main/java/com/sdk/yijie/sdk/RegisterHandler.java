/*
 * Handles the results posted by RegisterDialog.postResult, on the dialog's handler thread. Code 1
 * first reports the new user id to AnalyticsReporter as JSON. It then opens a SwitchAccountDialog
 * when the session state is 0, or finishes login through onLoginSuccess. Code 2 toasts the posted
 * text or a default, code 3 toasts a network error string, and code 4 swaps this dialog for a
 * QuickRegisterDialog.
 */
package com.sdk.yijie.sdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterHandler extends Handler {
	private RegisterDialog holder;

	RegisterHandler(RegisterDialog dialog) {
		this.holder = dialog;
	}

	@Override
    public final void handleMessage(Message msg) {
		JSONObject obj;
		String str;
		switch (msg.what) {
        	case 1 :
				try {
					obj = new JSONObject();
					obj.put("userid", UserSession.getUserId());
					// Sent as a JSON string with the session's id under "userid". If the put
					// fails, the report is skipped.
					AnalyticsReporter.report(obj.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// State 0 closes registration and shows account selection instead of finishing
				// login.
				if (UserSession.getState() == 0) {
					this.holder.dismiss();
					(new SwitchAccountDialog(this.holder.context)).show();
					break;
				}

				RegisterDialog.onLoginSuccess(this.holder);

				break;
			case 2:
				str = String.valueOf(msg.obj);
				if (str == null || str.isEmpty()) {
				   str = "手机注册失败";
				}
				Toast.makeText(this.holder.context, str, Toast.LENGTH_LONG).show();
				break;
			case 3:
				Toast.makeText(this.holder.context, ResourceUtil.getString(this.holder.context, "sf_network_error"), Toast.LENGTH_LONG).show();
				break;
			case 4:
				this.holder.dismiss();
				QuickRegisterDialog quickRegisterDialog = new QuickRegisterDialog(this.holder.context);
				quickRegisterDialog.show();
				break;
			// Unknown codes are ignored.
			default:
				break;
		}
	}
}
