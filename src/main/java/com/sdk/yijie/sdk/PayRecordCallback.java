/*
 * Handles the pay-record reply. It reads a result code and a message string, and on code 0 it
 * reads the record count. A count of zero is reported as an empty string; otherwise a
 * PayRecordBuilder thread is started to read the records.
 */
package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;
import com.sdk.helper.YJResultData;

public final class PayRecordCallback implements ResponseCallback {
    private final YJInfoListener listener;

    public PayRecordCallback(PayInfoManager mgr, YJInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public final void response(boolean ok, HttpResponse resp, String failReason) {
        String rspData = "";
        Logger.log("getPayRecord: response result =  " + ok);

        if (ok) {
            int resCode = resp.reader.readInt();
            // The message is read before the code is checked, so a failed reply can pass the
            // server's text on with GET_PAY_RECORD_FAIL.
            rspData = resp.reader.readString();

            if (resCode == 0) {
                long recordArrLen = resp.reader.readLong();

                Logger.log("getPayRecord: #resultcode=" + resCode + " #total=" + recordArrLen);
                if (recordArrLen == 0) {
                    this.listener.onCallBack(YJResultData.REQUST_SUCCESS, "");
                    return;
                }
                // The builder keeps reading from the same response reader, which is now positioned
                // at the first record.
                new Thread(new PayRecordBuilder(this, recordArrLen, resp, this.listener)).start();
                return;
            }
        }

        if (failReason == null || !failReason.equals("networkerror")) {
            this.listener.onCallBack(YJResultData.GET_PAY_RECORD_FAIL, rspData);
        } else {
            this.listener.onCallBack(YJResultData.NETWORK_ERROR, "网络错误");
        }
    }
}
