/*
 * Singleton that sends the pay-info and pay-amount requests. Each request is an HttpRequest with
 * its own request and response packet types and a callback that fills SdkState and notifies the
 * caller's listener. payOptions is filled by PayInfoCallback and cleared at the start of each
 * pay-info request.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;

import com.sdk.helper.YJInfoListener;

import java.util.ArrayList;

public final class PayInfoManager {
    private static PayInfoManager instance = null;

    public ArrayList<PayOption> payOptions = new ArrayList<PayOption>();

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized PayInfoManager getInstance() {
        if (null == instance) {
            instance = new PayInfoManager();
        }
        return instance;
    }

    public final void requestPayInfo(Activity activity, YJInfoListener listener) {
        // a new pay info starts with no red envelope chosen (0 = none)
        SdkState.clearRedEnvelopeIds();
        SdkState.addRedEnvelopeId(0l);
        // Clearing before sending stops options from an earlier reply mixing with the new ones.
        this.payOptions.clear();
        RequestParams params = new RequestParams();
        params.putString("");
        new HttpRequest().send(activity, 6, false, params, PacketType.PAY_INFO_REQUEST, PacketType.PAY_INFO_RESPONSE,
                new PayInfoCallback(this, listener));
    }

    public final void requestPayAmounts(Activity activity, YJInfoListener listener) {
        RequestParams params = new RequestParams();
        // The selected red envelope id is sent as an int cast of the long value returned by
        // SdkState.
        params.putInt((int) SdkState.getRedEnvelopeId());
        new HttpRequest().send(activity, 6, false, params, PacketType.PAY_AMOUNT_REQUEST, PacketType.PAY_AMOUNT_RESPONSE,
                new PayBalanceCallback(this, listener));
    }

}
