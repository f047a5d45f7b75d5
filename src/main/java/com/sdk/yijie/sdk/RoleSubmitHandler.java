package com.sdk.yijie.sdk;

import android.os.Handler;
import android.os.Message;

final class RoleSubmitHandler extends Handler
{
  private RoleSubmitter summitor;

  RoleSubmitHandler(RoleSubmitter get)
  {
    this.summitor = get;
  }

  public final void handleMessage(Message msg)
  {
    String reason;
    switch (msg.what) {
    case 1:
    	// With no listener set, each result is dropped.
    	if(this.summitor.submitListener != null)
			  this.summitor.submitListener.submitSuccess();
    	break;
    case 2:
			// String.valueOf never returns null. A null obj becomes "null" and is passed on. Only
			// an empty string gets the default text.
			reason = String.valueOf(msg.obj);
			if(reason == null || reason.isEmpty()){
				reason = "提交角色信息失败";
			}
			if(this.summitor.submitListener != null)
			  this.summitor.submitListener.submitFail(reason);

			break;
    case 3:
    	if(this.summitor.submitListener != null)
			this.summitor.submitListener.submitFail("网络错误");
    	break;
    }
  }
}
