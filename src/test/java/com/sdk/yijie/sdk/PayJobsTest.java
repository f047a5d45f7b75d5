package com.sdk.yijie.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.helper.YJInfoListener;
import com.sdk.helper.YJPayInfo;
import com.sdk.helper.YJSDKHelper;
import com.sdk.pay.YJPayListener;
import com.sdk.pay.activity.YijiePayActivity;
import com.sdk.usercenter.YJLoginListener;
import com.sdk.usercenter.YJUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay jobs from the game's calls (YJSDKHelper) through the SDK's own screens to the stand-in backend. */
public class PayJobsTest extends SdkTestCase {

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

    @Before
    public void loggedOut() {
        NetworkUtil.setSessionActive(false);
        SdkManager.getInstance().firstCheck = true;
        SdkState2.setExtraInfo("");
    }

    /** Logs a fresh account in through LoginDialog2's user-name tab. */
    void login() {
        String name = "pay" + (++seq) + "x" + System.nanoTime() % 100000;
        backend().addAccount(name, "secret123");
        SdkManager.getInstance().loginListener = new YJLoginListener() {
            public void loginSuccess(YJUserInfo info) {
            }

            public void loginFail(String msg) {
            }

            public void logoutSuccess() {
            }
        };
        new LoginDialog2(activity).show();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(id("account_input"))).setText(name);
        ((EditText) d.findViewById(id("password_input"))).setText("secret123");
        d.findViewById(id("btn_login")).performClick();
        waitUntil("login", SdkManager::isInitialized);
        waitUntil("service contact", () -> !SdkState2.getExtraInfo().isEmpty());
    }

    int id(String name) {
        return ResourceUtil.getId(activity, name);
    }

    /** YJSDKHelper.pay for a product; returns the pay screen it opens. */
    YijiePayActivity pay(long price, Rec rec) {
        YJPayInfo info = new YJPayInfo();
        info.productName = "钻石x" + price;
        info.productPrice = price;
        info.orderid = "o" + (++seq);
        info.callbackInfo = "cb";
        info.callbackURL = "";
        YJSDKHelper.pay(activity, info, rec);
        waitUntil("pay screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YijiePayActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(YijiePayActivity.class, intent).setup().get();
    }

    static String text(Activity a, String name) {
        return ((TextView) a.findViewById(ResourceUtil.getId(a, name))).getText().toString();
    }

    @Test
    public void payOpensScreenWithAmountsAndChannels() {
        Rec rec = new Rec();
        YJSDKHelper.pay(activity, new YJPayInfo(), rec);
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());

        login();
        YijiePayActivity screen = pay(1500, rec);
        assertEquals("钻石x1500", text(screen, "pro_name"));
        assertEquals("¥15.0", text(screen, "pro_price"));
        assertEquals("-¥10.0", text(screen, "wallet_amount"));
        assertEquals("¥5.0", text(screen, "pay_result"));
        assertEquals(4, ((ViewGroup) screen.findViewById(id("pay_type_bar"))).getChildCount());

        YJSDKHelper.pay(activity, new YJPayInfo(), rec);
        assertEquals("请处理已有订单", ShadowToast.getTextOfLatestToast());

        screen.findViewById(id("btn_back")).performClick();
        assertEquals("fail:2:pay cancel", rec.last());
        assertTrue(screen.isFinishing());
        pay(1500, rec);
    }
}
