/*
 * On a submit click filtered through DoubleClickListener, checks the name first and then the ID
 * number typed into RealNameDialog. Only when both checks pass does it call
 * RealNameDialog.submitRealName. Each failed check shows its own long toast, so an invalid name
 * hides any ID error.
 */
package com.sdk.yijie.sdk;

import android.view.View;
import android.widget.Toast;

final class RealNameSubmitListener extends DoubleClickListener {
	
	private RealNameDialog registerDialog;
	
	RealNameSubmitListener(RealNameDialog dialog) {
		this.registerDialog = dialog;
	}

	/**
	 * 调用注册接口
	 * 
	 * @param v
	 */
	@Override
	public void onNoDoubleClick(final View v) {
		
		// Both inputs are trimmed, so leading or trailing spaces neither fail validation nor get
		// submitted.
		String realName = registerDialog.realNameInput.getText().toString()
				.trim();
		String idNumber = registerDialog.idCardInput.getText().toString()
				.trim();
		Logger.log("RealNameRegisterDialog #realName=" + realName + " #idNumber=" + idNumber);
		boolean check = NetworkUtil.isValidRealName(realName);
		if(!check){
			 Toast.makeText(registerDialog.context,
     				ResourceUtil.getString(registerDialog.context, "sf_real_name_error"),
     				Toast.LENGTH_LONG).show();
		} else {
			IdCardValidator idCard = new IdCardValidator(idNumber);
			if(!idCard.isValid()){
				 Toast.makeText(registerDialog.context,
	     				ResourceUtil.getString(registerDialog.context, "sf_id_card_error"),
	     				Toast.LENGTH_LONG).show();
			} else {
				RealNameDialog.submitRealName(registerDialog, realName, idNumber);
			}
		}
	}

}
