package com.sdk.yijie.sdk;

import android.app.Dialog;
import android.widget.EditText;

import com.sdk.usercenter.activity.UserCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The packaged resources: a dialog and an activity find every view their code looks up. */
public class ScreensTest extends SdkTestCase {

    @Test
    public void loginDialogAndUserCenterInflate() {
        new LoginDialog2(activity).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog2 && dialog.isShowing());
        assertNotNull(dialog.findViewById(ResourceUtil.getId(activity, "account_input")));
        assertTrue(dialog.findViewById(ResourceUtil.getId(activity, "code_input")) instanceof EditText);

        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        assertNotNull(center.findViewById(ResourceUtil.getId(center, "wallet_balance")));
    }
}
