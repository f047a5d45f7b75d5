package com.sdk.yijie.sdk;

import android.app.Dialog;
import android.widget.EditText;

import com.sdk.helper.YJSDKHelper;
import com.sdk.usercenter.YJLoginListener;
import com.sdk.usercenter.YJUserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class LoginProbeTest extends SdkTestCase {
    final Boolean[] init = new Boolean[1];
    YJUserInfo user;
    String fail;

    @Test
    public void probe() {
        YJSDKHelper.init(activity, ok -> init[0] = ok);
        waitUntil("init", () -> init[0] != null);
        assertTrue(init[0]);
        YJSDKHelper.login(activity, new YJLoginListener() {
            public void loginSuccess(YJUserInfo u) { user = u; }
            public void loginFail(String m) { fail = m; }
            public void logoutSuccess() { }
        });
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("PROBE dialog " + d);
        ((EditText) d.findViewById(ResourceUtil.getId(activity, "account_input"))).setText("nobody1");
        ((EditText) d.findViewById(ResourceUtil.getId(activity, "password_input"))).setText("secret1");
        d.findViewById(ResourceUtil.getId(activity, "btn_login")).performClick();
        waitUntil("fail", () -> fail != null);
        System.out.println("PROBE fail " + fail + " toast " + ShadowToast.getTextOfLatestToast() + " showing " + d.isShowing());
    }
}
