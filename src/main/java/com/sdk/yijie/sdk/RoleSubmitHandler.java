/*
 * Delivers role submit results to the submitter's listener on the handler's thread. Code 1 calls
 * submitSuccess, and code 3 calls submitFail with a network error message. A null listener makes
 * every case do nothing.
 */
package com.sdk.yijie.sdk;

import android.os.Handler;
import android.os.Message;

final class RoleSubmitHandler extends Handler
{
  private RoleSubmitter submitter;

  RoleSubmitHandler(RoleSubmitter submitter)
  {
    this.submitter = submitter;
  }

  public final void handleMessage(Message msg)
  {
    String reason;
    switch (msg.what) {
    case 1:
    	if(this.submitter.submitListener != null)
			  this.submitter.submitListener.submitSuccess();
    	break;
    case 2:
			reason = String.valueOf(msg.obj);
			// Empty text, as posted on a failure with no body, falls back to the default.
			if(reason == null || reason.isEmpty()){
				reason = "提交角色信息失败";
			}
			if(this.submitter.submitListener != null)
			  this.submitter.submitListener.submitFail(reason);

			break;
    case 3:
    	if(this.submitter.submitListener != null)
			this.submitter.submitListener.submitFail("网络错误");
    	break;
    }
  }
}
