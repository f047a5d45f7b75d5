package com.sdk.yijie.sdk;

import android.os.Handler;
import android.os.Message;

public final class LoginMessenger
{
  /**
   * Binds to the looper of the thread that constructs this messenger.
   */
  Handler handler = new LoginHandler(this);

  static void postResult(LoginMessenger messenger, int what, String obj)
  {
    Message message = new Message();
    message.what = what;
    message.obj = obj;
    messenger.handler.sendMessage(message);
  }

  static void notifyResult(LoginMessenger messenger, int what, String obj)
  {
    postResult(messenger, what, obj);
  }
}
