/*
 * Handles QQ login results on the thread whose Looper this handler was built on, after first
 * closing the loading dialog. Message 1 opens a SwitchAccountDialog when the session state is 0.
 * Otherwise it marks the SDK logged in and passes the session's user data to the login listener.
 * Message 2 reports a login failure with the posted text or a default, and message 3 reports a
 * network failure.
 */
package com.sdk.yijie.sdk;

import android.os.Handler;
import android.os.Message;

import com.sdk.usercenter.YJUserInfo;

final class QQLoginHandler extends Handler
{
  private QQLoginMessenger messenger;

  QQLoginHandler(QQLoginMessenger messenger)
  {
    this.messenger = messenger;
  }

  public final void handleMessage(Message msg)
  {
	 // 不管怎样，先清除页面
	 SdkManager.dismissLoadingDialog();
	 
    // Any other what value only closes the loading dialog.
    switch (msg.what) {
    case 1:

      // State 0 sends the user to account selection instead of finishing the login.
      if (UserSession.getState() == 0) {

        (new SwitchAccountDialog(SdkState.getActivity())).show();
        break;
      }      	
      LoginStateStore.save(SdkState.getActivity(), false);
      SdkState.setLoggedIn(true);
      // The user data comes from UserSession, so the session must be filled before message 1 is
      // posted.
      YJUserInfo userInfo = new YJUserInfo(UserSession.getUserId(), UserSession.getUserName(), UserSession.getToken(), UserSession.getExtraInfo());
      SdkManager.getInstance().loginListener.loginSuccess(userInfo);
      break;
    case 2:
      String loginMsg = String.valueOf(msg.obj);
      if (loginMsg == null || loginMsg.isEmpty()) {
          loginMsg = ("QQ登陆失败");
      }
      SdkManager.getInstance().loginListener.loginFail(loginMsg);  
      
      break;
    case 3:
      SdkManager.getInstance().loginListener.loginFail("网络失败");
    }
  }
}
