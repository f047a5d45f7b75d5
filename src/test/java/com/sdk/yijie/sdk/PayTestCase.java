package com.sdk.yijie.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.helper.YJInfoListener;
import com.sdk.helper.YJPayInfo;
import com.sdk.helper.YJSDKHelper;
import com.sdk.pay.YJPayListener;
import com.sdk.pay.activity.YijiePayActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the pay tests: a recording listener, the SDK's own login, and opening the pay screen. */
public abstract class PayTestCase extends SdkTestCase {

    private static int seq;

    /** Results heard by the game: "ok:msg" or "fail:code:msg". */
    static final class Rec implements YJPayListener, YJInfoListener {
        final List<String> got = new ArrayList<String>();

        public void paySuccess(String msg) {
            got.add("ok:" + msg);
        }

        public void payFail(int code, String msg) {
            got.add("fail:" + code + ":" + msg);
        }

        public void onCallBack(int code, String msg) {
            got.add(code + ":" + msg);
        }

        String last() {
            return got.isEmpty() ? null : got.get(got.size() - 1);
        }
    }

    String orderId; // the game's order id of the last pay

    @Before
    public void loggedOut() {
        NetworkUtil.setSessionActive(false);
        UserSession.setSessionId("");
        SdkManager.getInstance().firstCheck = true;
        SdkState.setQqContact("");
        init();
    }

    /** YJSDKHelper.pay for a product; returns the pay screen it opens. */
    YijiePayActivity pay(long price, Rec rec) {
        YJPayInfo info = new YJPayInfo();
        info.productName = "钻石x" + price;
        info.productPrice = price;
        info.orderid = orderId = "o" + (++seq);
        info.callbackInfo = "cb";
        info.callbackURL = "";
        YJSDKHelper.pay(activity, info, rec);
        waitUntil("pay screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YijiePayActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(YijiePayActivity.class, intent).setup().get();
    }

    /** The pay screen's channel row at index i (rows are added in the order 2, 8, 4, 16). */
    View row(Activity screen, int i) {
        return ((ViewGroup) screen.findViewById(id("pay_type_bar"))).getChildAt(i);
    }

    static String text(Activity a, String name) {
        return ((TextView) a.findViewById(ResourceUtil.getId(a, name))).getText().toString();
    }

    /** Clicks pay and returns the web pay page's WebView once it is open. */
    WebView openWebPay(YijiePayActivity screen) {
        screen.findViewById(id("pay_button")).performClick();
        // the wait dialog shows first, then the page's dialog
        waitUntil("pay page", () -> page() instanceof WebView);
        return (WebView) page();
    }

    static View page() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
    }
}
