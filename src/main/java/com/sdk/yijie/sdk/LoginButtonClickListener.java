/*
 * Submits the login from whichever tab is current. The "username" tab sends a LoginReqChunk
 * packet, answered through UserLoginResponseListener. Any other tab checks the phone number and
 * code, then sends them as request parameters answered through PhoneLoginResponseListener. A
 * failed check posts message 2 with a text to the dialog's handler and sends nothing.
 */
package com.sdk.yijie.sdk;

import android.os.Message;
import android.view.View;
import android.widget.TabHost;

final class LoginButtonClickListener extends DoubleClickListener {

	private AccountLoginDialog loginDialog;
	private final TabHost tabHost;

	LoginButtonClickListener(AccountLoginDialog dialog, TabHost tabHost) {
		this.loginDialog = dialog;
		this.tabHost = tabHost;
	}

	@Override
	public final void onNoDoubleClick(View v) {
		// This is an exact, case-sensitive tag match, so any other tag takes the phone path.
		if (tabHost.getCurrentTabTag().equals("username")) {
			loginDialog.loginButton.setAlpha(255);
			String username = AccountLoginDialog.accountInput.getText().toString().trim();
			String password = AccountLoginDialog.passwordInput.getText().toString();
			LoginReqChunk packet = new LoginReqChunk(username, password);
			HttpRequest request = new HttpRequest();
			request.send(loginDialog.activity,
					1, true,
					packet, PacketType.packetType3,
					PacketType.LOGIN_RESPONSE,
					new UserLoginResponseListener(loginDialog));
		} else {
			String phone = loginDialog.phoneInput.getText().toString().trim();
			String code = loginDialog.codeInput.getText().toString();
			// The phone is checked before the code, so with both wrong only the phone error is
			// posted.
			if (!SdkUtil.isValidPhone(phone)) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = ResourceUtil.getString(loginDialog.activity, "sf_phone_error");
				loginDialog.handler.sendMessage(msg);
			} else if (code.isEmpty()) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = ResourceUtil.getString(loginDialog.activity, "sf_verify_code_error");
				loginDialog.handler.sendMessage(msg);
			} else {
				loginDialog.loginButton.setAlpha(255);
				RequestParams params = new RequestParams();
				// Parameters go in phone first, then code. The code is trimmed here, although the
				// emptiness check above used it untrimmed.
				params.add(loginDialog.phoneInput.getText().toString().trim());
				params.add(loginDialog.codeInput.getText().toString().trim());
				HttpRequest request = new HttpRequest();
				request.send(loginDialog.activity,
						1, false, params, PacketType.PHONE_LOGIN_REQUEST,
						PacketType.PHONE_LOGIN_RESPONSE, new PhoneLoginResponseListener(
								loginDialog));
			}
		}
	}
}
