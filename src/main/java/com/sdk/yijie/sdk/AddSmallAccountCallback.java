/*
 * Reacts to the add-sub-account result. Code 0 closes the dialog that started the request,
 * NETWORK_ERROR shows the localized network-error toast, and any other code shows the server's
 * message as a toast. It reaches the dialog and its activity through the click listener it holds.
 */
package com.sdk.yijie.sdk;

import android.widget.Toast;

import com.sdk.helper.YJInfoListener;
import com.sdk.helper.YJResultData;

final class AddSmallAccountCallback implements YJInfoListener {

	private AddButtonClickListener listener;

	AddSmallAccountCallback(AddButtonClickListener l) {
		this.listener = l;
	}

	@Override
	public void onCallBack(int code, String msg) {
		if (code == 0) {
			this.listener.dialog.dismiss();
		}else if(code == YJResultData.NETWORK_ERROR){
			Toast.makeText(this.listener.dialog.activity, ResourceUtil.getString(this.listener.dialog.activity, "sf_network_error"), Toast.LENGTH_LONG).show();
		}else {
			Toast.makeText(this.listener.dialog.activity, msg, Toast.LENGTH_LONG).show();
		}
	}
}
