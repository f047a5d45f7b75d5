/*
 * Turns a submit-role reply into a RoleSubmitter result code. A result of 0 gives 1 with the
 * server message, and a "networkerror" note gives 3 with empty text. Anything else gives 2 with
 * the server message.
 */
package com.sdk.yijie.sdk;

final class RoleSubmitCallback
  implements ResponseCallback
{
  private RoleSubmitter submitter;

  RoleSubmitCallback(RoleSubmitter submitter)
  {
    this.submitter = submitter;
  }

  public final void response(boolean result, HttpResponse resp, String msg)
  {
    Logger.log("SummitRoleInfo result = " + result);
    // Stays empty when no body was read, so RoleSubmitHandler then uses its default text.
    String resultMsg = "";
    if (result) {
      int submitResult = resp.parser.readInt();
      resultMsg = resp.parser.readString();
      Logger.log("SummitRoleInfo queryResult = " + submitResult);
      if (submitResult == 0) {
        RoleSubmitter.postResult(this.submitter, 1, resultMsg);
        return;
      }
    }

    if ((msg != null) && (msg.equals("networkerror"))) {
      RoleSubmitter.postResult(this.submitter, 3, "");
    } else {
      RoleSubmitter.postResult(this.submitter, 2, resultMsg);
    }
  }
}
