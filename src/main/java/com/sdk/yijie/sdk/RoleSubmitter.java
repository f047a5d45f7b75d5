/*
 * Sends a player's role info to the server as soon as it is constructed, and later passes the
 * outcome to a YJSubmitRoleListener. RoleSubmitCallback decodes the reply and calls postResult,
 * which queues the code on a RoleSubmitHandler. That handler calls the listener on the thread that
 * built this object.
 */
package com.sdk.yijie.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sdk.usercenter.YJRoleInfo;
import com.sdk.usercenter.YJSubmitRoleListener;

public final class RoleSubmitter
{
  YJSubmitRoleListener submitListener = null;
  /**
   * Created before the constructor body runs and with no explicit Looper, so the constructing
   * thread needs one.
   */
  Handler handler = new RoleSubmitHandler(this);

  public RoleSubmitter(Context context, YJRoleInfo info, YJSubmitRoleListener callback)
  {
    
    this.submitListener = callback;
    RequestParams reqParam = new RequestParams();
    // The role type becomes the request type. The five values below are added in wire order: role
    // id, name, level, server id, server name.
    reqParam.setType(info.getRoleType());
    reqParam.add(info.getRoleId());
    reqParam.add(info.getRoleName());
    reqParam.add(info.getRoleLevel());
    reqParam.add(info.getServerId());
    reqParam.add(info.getServerName());
    (new HttpRequest()).send(context, 2, false, reqParam, PacketType.SUBMIT_ROLE_REQUEST, PacketType.SUBMIT_ROLE_RESPONSE, new RoleSubmitCallback(this));
  }

  /**
   * what is 1, 2 or 3, as RoleSubmitHandler expects.
   */
  static void postResult(RoleSubmitter submitter, int what, String obj)
  {
    Message message = new Message();
    message.what = what;
    message.obj = obj;
    submitter.handler.sendMessage(message);
  }
}
