/*
 * Runnable that reads total pay-record entries from the response reader on a worker thread. It
 * turns each entry into a JSON object with ten fields in wire order and hands the JSON array
 * string to the listener as a success.
 */
package com.sdk.yijie.sdk;

import com.sdk.helper.YJInfoListener;
import com.sdk.helper.YJResultData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PayRecordBuilder implements Runnable {
    private final YJInfoListener listener;
    private final HttpResponse response;
    private final long total;

    PayRecordBuilder(PayRecordCallback callback, long total, HttpResponse response, YJInfoListener listener) {
        this.total = total;
        this.response = response;
        this.listener = listener;
    }

    @Override
    public final void run() {
        JSONArray recordArray = new JSONArray();

        // total comes from the server as a long, and the int counter is widened to compare with
        // it.
        for (int i = 0; i < this.total; i++) {
            try {
                JSONObject recordObj = new JSONObject();
                // Field reads must stay in this order, because each record is a fixed sequence of
                // ints, strings and a long on the shared reader.
                recordObj.put("amount", this.response.reader.readUnsignedInt());
                recordObj.put("paytype", this.response.reader.readInt());
                recordObj.put("payresult", this.response.reader.readInt());
                recordObj.put("game", this.response.reader.readString());
                recordObj.put("trade", this.response.reader.readString());
                recordObj.put("time", this.response.reader.readLong());
                recordObj.put("currency", this.response.reader.readUnsignedInt());
                recordObj.put("wallet", this.response.reader.readUnsignedInt());
                recordObj.put("redpay", this.response.reader.readUnsignedInt());
                recordObj.put("cash", this.response.reader.readUnsignedInt());
                recordArray.put(recordObj);

                Logger.log("getPayRecord response: #recordInfo=" + recordObj.toString());
            } catch (JSONException e) {
                // A JSON error drops that record from the array, and the loop continues with the
                // next one.
                e.printStackTrace();
            }
        }

        // The listener is called on this worker thread, not on the thread that delivered the
        // response.
        this.listener.onCallBack(YJResultData.REQUST_SUCCESS, recordArray.toString());
    }
}
