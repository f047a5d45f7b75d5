package com.sdk.pay.channel.webpay;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.sdk.yijie.sdk.ChannelPayManager;
import com.sdk.yijie.sdk.PaymentDelayTask;

/**
 * JavaScript bridge of the web pay page, added as window.APaymentJSAPI. The page calls
 * paySuccess() or payFail() when its order is settled; the answer goes to the web pay
 * session (svc) on the main thread.
 */
public final class APaymentJSAPI {
    /** time the page's paid notice stays on screen before it closes */
    private static final long SUCCESS_DELAY_MS = 1500;

    public final ChannelPayManager svc;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public APaymentJSAPI(ChannelPayManager svc) {
        this.svc = svc;
    }

    @JavascriptInterface
    public void paySuccess() {
        handler.postDelayed(new PaymentDelayTask(this), SUCCESS_DELAY_MS);
    }

    @JavascriptInterface
    public void payFail() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                svc.notifyResult(ChannelPayManager.RESULT_FAILED);
            }
        });
    }
}
