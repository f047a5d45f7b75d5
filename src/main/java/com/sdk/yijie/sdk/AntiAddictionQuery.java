package com.sdk.yijie.sdk;

import android.app.Activity;

import com.sdk.helper.YJInfoListener;
import com.sdk.helper.YJResultData;

/**
 * Asks the server for the logged-in user's real-name (anti-addiction) status. The request is sent
 * from the constructor; the listener gets (0, status) with one of the YJResultData status
 * strings, NETWORK_ERROR on a transport failure, or GET_SERVER_INFO_FAIL with the server message.
 * Reply: int result, String msg, then on result 0 an int status.
 */
public final class AntiAddictionQuery {

    private final YJInfoListener listener;

    public AntiAddictionQuery(Activity activity, YJInfoListener listener) {
        this.listener = listener;
        RequestParams params = new RequestParams();
        params.add("");
        new HttpRequest().send(activity, 2, false, params, PacketType.ANTI_ADDICTION_REQUEST,
                PacketType.ANTI_ADDICTION_RESPONSE, new ResponseCallback() {
                    @Override
                    public void response(boolean ok, HttpResponse resp, String notes) {
                        onResponse(ok, resp, notes);
                    }
                });
    }

    private void onResponse(boolean ok, HttpResponse resp, String notes) {
        if (listener == null) {
            return;
        }
        if (ok && resp != null) {
            int result = resp.reader.readInt();
            String msg = resp.reader.readString();
            Logger.log("antiAddictionQuery #result=" + result + " #msg=" + msg);
            if (result == 0) {
                int status = resp.reader.readInt();
                // no real-name record: realNameRegister(activity) shows the SDK's dialog
                SdkState.needRealNameRegister = status == 0;
                listener.onCallBack(YJResultData.REQUST_SUCCESS, statusOf(status));
            } else {
                listener.onCallBack(YJResultData.GET_SERVER_INFO_FAIL, msg);
            }
        } else if (notes != null && notes.equals("networkerror")) {
            listener.onCallBack(YJResultData.NETWORK_ERROR, "网络错误");
        } else {
            listener.onCallBack(YJResultData.GET_SERVER_INFO_FAIL, "查询实名信息失败");
        }
    }

    private static String statusOf(int status) {
        switch (status) {
        case 1:
            return YJResultData.MINOR_STATUS;
        case 2:
            return YJResultData.ADULTS_STATUS;
        case 3:
            return YJResultData.JUNIOR_STATUS;
        case 4:
            return YJResultData.SENIOR_STATUS;
        default:
            return YJResultData.NO_USER_STATUS;
        }
    }
}
