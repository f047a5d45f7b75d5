package com.sdk.yijie.sdk;

final class RoleSubmitCallback
  implements ResponseCallback
{
  private RoleSubmitter summitor;

  RoleSubmitCallback(RoleSubmitter get)
  {
    this.summitor = get;
  }

  public final void response(boolean result, HttpResponse resp, String msg)
  {
    Logger.log("SummitRoleInfo result = " + result);
    // Starts empty, so a failure with no parsed message uses the handler's default text.
    String regMsg = "";
    if (result) {
      int queryResult = resp.parser.readInt();
      regMsg = resp.parser.readString();
      Logger.log("SummitRoleInfo queryResult = " + queryResult);
      if (queryResult == 0) {
        RoleSubmitter.postResult(this.summitor, 1, regMsg);
        return;
      }
    }

    // A network error posts 3 with no text. Any other failure posts 2 with the server message.
    if ((msg != null) && (msg.equals("networkerror"))) {
      RoleSubmitter.postResult(this.summitor, 3, "");
    } else {
      RoleSubmitter.postResult(this.summitor, 2, regMsg);
    }
  }
}
