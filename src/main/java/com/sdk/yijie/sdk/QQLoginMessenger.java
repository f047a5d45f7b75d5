/*
 * Carries QQ login results to a QQLoginHandler as messages holding a result code and text. The
 * handler is built along with the messenger and has no explicit Looper. The messenger must
 * therefore be created on a thread that has one, and results are handled on that thread.
 */
package com.sdk.yijie.sdk;

import android.os.Handler;
import android.os.Message;

public final class QQLoginMessenger
{
  Handler handler = new QQLoginHandler(this);

  static void postResult(QQLoginMessenger messenger, int what, String obj)
  {
    Message message = new Message();
    message.what = what;
    message.obj = obj;
    // Sends with no delay. Handling happens later on the handler's thread, not inside this call.
    messenger.handler.sendMessage(message);
  }

  /**
   * Only forwards to postResult.
   */
  static void notifyResult(QQLoginMessenger messenger, int what, String obj)
  {
    postResult(messenger, what, obj);
  }
}
