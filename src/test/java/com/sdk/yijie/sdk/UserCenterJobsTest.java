package com.sdk.yijie.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.helper.YJSDKHelper;
import com.sdk.usercenter.YJLoginListener;
import com.sdk.usercenter.YJUserInfo;
import com.sdk.usercenter.activity.UserCenterActivity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user center jobs, from YJSDKHelper.enterUserCenter through the SDK's screens to the backend. */
public class UserCenterJobsTest extends SdkTestCase {

    int logouts;

    @Before
    public void loggedOut() {
        NetworkUtil.setSessionActive(false);
        SdkState2.setExtraInfo("");
        Boolean[] ok = new Boolean[1];
        YJSDKHelper.init(activity, b -> ok[0] = b);
        waitUntil("init", () -> ok[0] != null);
    }

    /** Logs a fresh account in through LoginDialog2's user-name tab; returns its name. */
    String login(String phone, String email) {
        String name = "uc" + System.nanoTime() % 1000000000L;
        backend().addAccount(name, "secret1", phone, email);
        signIn(name);
        return name;
    }

    void signIn(String name) {
        YJSDKHelper.login(activity, new YJLoginListener() {
            public void loginSuccess(YJUserInfo info) {
            }

            public void loginFail(String msg) {
            }

            public void logoutSuccess() {
                logouts++;
            }
        });
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(id("account_input"))).setText(name);
        ((EditText) d.findViewById(id("password_input"))).setText("secret1");
        d.findViewById(id("btn_login")).performClick();
        waitUntil("login", YJSDKHelper::isLogin);
        waitUntil("service contact", () -> !SdkState2.getExtraInfo().isEmpty());
    }

    int id(String name) {
        return ResourceUtil.getId(activity, name);
    }

    static String text(Activity a, String name) {
        return ((TextView) a.findViewById(ResourceUtil.getId(a, name))).getText().toString();
    }

    /** YJSDKHelper.enterUserCenter: the screen it starts, created, with its three requests answered. */
    UserCenterActivity enter() {
        YJSDKHelper.enterUserCenter(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), intent.getComponent().getClassName());
        UserCenterActivity uc = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        waitUntil("wallet", () -> text(uc, "wallet_balance").startsWith("¥"));
        return uc;
    }

    @Test
    public void openUserCenter() {
        String name = login("", "");
        UserCenterActivity uc = enter();
        waitUntil("red packets", () -> UserCenterActivity.redEnvelopeData.size() == 2);
        System.out.println("PROBE " + text(uc, "username") + " " + text(uc, "wallet_balance") + " " + text(uc, "vc_name")
                + " " + text(uc, "red_count") + " " + text(uc, "contact") + " " + text(uc, "bind_phone") + " " + text(uc, "bind_email"));
        assertEquals(name, text(uc, "username"));
    }

    /** Answers the SDK's last startActivityForResult as the picker, camera or crop screen would. */
    Intent answer(Activity a, int requestCode, Intent data, boolean writeOutput) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        Uri out = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (writeOutput) {
            try (OutputStream os = a.getContentResolver().openOutputStream(out)) {
                Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
        }
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, data);
        return started.intent;
    }

    /** The permission request the screen made, answered as granted. */
    void grant(Activity a, int requestCode) {
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals(requestCode, req.requestCode);
        shadowOf(a.getApplication()).grantPermissions(req.requestedPermissions);
        a.onRequestPermissionsResult(requestCode, req.requestedPermissions, new int[req.requestedPermissions.length]);
    }

    @Test
    public void changeAvatarFromAlbumAndCamera() throws Exception {
        String name = login("", "");
        UserCenterActivity uc = enter();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/p.jpeg");
        picture.getParentFile().mkdirs();
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(picture));

        uc.findViewById(id("avatar")).performClick();
        ShadowDialog.getLatestDialog().findViewById(id("pick_image")).performClick();
        grant(uc, 2);
        answer(uc, UserCenterActivity.REQUEST_CODE_SELECT_PICTURE, new Intent().setData(Uri.fromFile(picture)), false);
        Intent crop = answer(uc, UserCenterActivity.REQUEST_CODE_CROP_PICTURE, null, true);
        System.out.println("PROBE crop " + crop + " " + crop.getData() + " " + UserSession.getAvatar());
        Bitmap fromAlbum = UserSession.getAvatar();
        System.out.println("PROBE " + fromAlbum.getWidth());

        Thread.sleep(1100);
        uc.findViewById(id("avatar")).performClick();
        ShadowDialog.getLatestDialog().findViewById(id("camera")).performClick();
        grant(uc, 1);
        Intent capture = answer(uc, UserCenterActivity.REQUEST_CODE_TAKE_PHOTO, null, true);
        System.out.println("PROBE capture " + capture + " " + capture.getExtras());
        crop = answer(uc, UserCenterActivity.REQUEST_CODE_CROP_PICTURE, null, true);
        Bitmap fromCamera = UserSession.getAvatar();
        assertTrue(fromCamera != fromAlbum);

        YJSDKHelper.logout(activity);
        waitUntil("logout", () -> !YJSDKHelper.isLogin());
        signIn(name);
        waitUntil("the avatar the backend kept", () -> UserSession.getAvatar() != fromCamera && UserSession.getAvatar() != null);
    }
}
