/*
 * Runs the user center end to end against the backend. enter opens the screen
 * YJSDKHelper.enterUserCenter starts and waits until its wallet and red packet data have arrived.
 * open presses a control and creates the child screen it starts, keeping that intent in started;
 * returnResult hands the finished child's result back, so the parent updates. The tests cover the
 * summary, avatar changes with permission answers and cropping, gifts, red packets, paged pay
 * records, bindings, password change, account switch and the splash. Several screens keep their
 * data in static fields, which the asserts read directly.
 */
package com.sdk.yijie.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.helper.YJSDKHelper;
import com.sdk.pay.YJPayListener;
import com.sdk.usercenter.activity.AccountBindActivity;
import com.sdk.usercenter.activity.AccountUnbindActivity;
import com.sdk.usercenter.activity.ChangePasswordActivity;
import com.sdk.usercenter.activity.GiftListActivity;
import com.sdk.usercenter.activity.PayRecordActivity;
import com.sdk.usercenter.activity.RedPacketListActivity;
import com.sdk.usercenter.activity.SplashActivity;
import com.sdk.usercenter.activity.UserCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user center jobs, from YJSDKHelper.enterUserCenter through the SDK's screens to the backend. */
public class UserCenterJobsTest extends SdkTestCase {

    /**
     * returnResult needs the exact intent the child was started with, so that the parent matches
     * the result to its request.
     */
    Intent started; // the intent the last opened child screen was started with

    /**
     * The contact is emptied so that enter can wait for init to fill it again.
     */
    @Before
    public void loggedOut() {
        NetworkUtil.setSessionActive(false);
        SdkState.setQqContact("");
        init();
    }

    /**
     * Waits until the SDK reports logged out, so the next login starts clean.
     */
    void logout() {
        YJSDKHelper.logout(activity);
        waitUntil("logout", () -> !YJSDKHelper.isLogin());
    }


    /**
     * Formats a string resource with arguments, so the expected texts follow the resource files.
     */
    String str(String name, Object... args) {
        return String.format(ResourceUtil.getString(activity, name), args);
    }

    static View find(Activity a, String name) {
        return a.findViewById(ResourceUtil.getId(a, name));
    }

    static String text(Activity a, String name) {
        return ((TextView) find(a, name)).getText().toString();
    }

    /**
     * Resolves the id through the row's own context, because list rows are not part of an Activity
     * lookup.
     */
    static String text(View v, String name) {
        return ((TextView) v.findViewById(ResourceUtil.getId(v.getContext(), name))).getText().toString();
    }

    /** YJSDKHelper.enterUserCenter: the screen it starts, created, with its requests answered. */
    UserCenterActivity enter() {
        // The user center shows the service contact, so entering before it is known would show an
        // empty one.
        waitUntil("service contact", () -> !SdkState.getQqContact().isEmpty());
        YJSDKHelper.enterUserCenter(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), intent.getComponent().getClassName());
        UserCenterActivity uc = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        // The balance text gains its ¥ prefix and the static red envelope list reaches its two
        // entries only after the screen's requests have been answered.
        waitUntil("wallet and red packets", () -> text(uc, "wallet_balance").startsWith("¥")
                && UserCenterActivity.redEnvelopeData.size() == 2);
        return uc;
    }

    /** Presses a control of the parent and creates the child screen it starts for a result. */
    <T extends Activity> T open(Activity parent, String control, Class<T> type) {
        find(parent, control).performClick();
        // Taking the started intent also removes it from the shadow, so each open sees only its
        // own child.
        started = shadowOf(parent).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The finished child's result, handed back to the parent. */
    void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // Passes the child's result code and data intent to the parent, as the framework would
        // once the child finishes.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Row i of a screen's list, as its adapter makes it. */
    static View row(ListView list, int i) {
        // Passing no view to reuse makes the adapter build the row for index i; the clicks on it
        // go through the adapter's own listeners.
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void openUserCenter() {
        String name = login();
        UserCenterActivity uc = enter();
        assertEquals(name, text(uc, "username"));
        // A new account's wallet shows ¥10.00 and two red packets.
        assertEquals("¥10.00", text(uc, "wallet_balance"));
        assertEquals("平台币", text(uc, "vc_name"));
        assertEquals("2", text(uc, "red_count"));
        assertEquals(SdkState.getQqContact(), text(uc, "contact"));
        waitUntil("bind rows", () -> text(uc, "phone_binding_title").equals(str("sf_bind_phone_text")));
        assertEquals(str("sf_bind_state_unbind"), text(uc, "bind_email"));
        Bitmap shown = ((BitmapDrawable) ((ImageView) find(uc, "avatar")).getDrawable()).getBitmap();
        // With no avatar uploaded yet, the image comes from the default drawable.
        assertEquals(ResourceUtil.getDrawableId(uc, "defalt_avatar"), shadowOf(shown).getCreatedFromResId());
        assertSame(uc, SdkState.getUserCenter());

        // The title bar closes the user center.
        find(uc, "title_bar").performClick();
        assertTrue(uc.isFinishing());
    }

    /** Answers the screen's last startActivityForResult as the picker, camera or crop app would. */
    Intent answer(Activity a, int requestCode, Intent data, boolean writeOutput) throws Exception {
        // Consumes the screen's last started-for-result request and checks that it is the expected
        // one before answering it.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        if (writeOutput) {
            // a file: URI, or the FileProvider's content URI of a file under external storage
            Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // A file URI maps to its own path. For a content URI, the part after /external is
            // taken under external storage, so /external/Pictures/a.jpg becomes that directory's
            // Pictures/a.jpg.
            String path = "file".equals(out.getScheme()) ? out.getPath()
                    : Environment.getExternalStorageDirectory() + out.getPath().substring("/external".length());
            try (OutputStream os = new FileOutputStream(path)) {
                // A 150x150 JPEG stands for the captured or cropped image.
                Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
        }
        // RESULT_OK with the given data completes the request, as the picker, camera or crop app
        // would.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, data);
        return asked.intent;
    }

    /** The screen's last permission request, answered as granted. */
    void grant(Activity a, int requestCode) {
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals(requestCode, req.requestCode);
        shadowOf(a.getApplication()).grantPermissions(req.requestedPermissions);
        // An array of zeros is PERMISSION_GRANTED for each permission requested.
        a.onRequestPermissionsResult(requestCode, req.requestedPermissions, new int[req.requestedPermissions.length]);
    }

    @Test
    public void changeAvatarFromAlbumAndCamera() throws Exception {
        String name = login();
        UserCenterActivity uc = enter();
        // Avatar files go to external storage, which must be mounted for the SDK to use it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // PICTURE_DIR is fixed when the class loads, as on a device: keep external storage there
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(UserCenterActivity.PICTURE_DIR).getParent());
        // A 300x200 picture in the album for the picker to return.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/p.jpeg");
        picture.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }

        find(uc, "avatar").performClick();
        ShadowDialog.getLatestDialog().findViewById(id("pick_image")).performClick();
        // Picking from the album first asks for permissions with request code 2.
        grant(uc, 2);
        answer(uc, UserCenterActivity.REQUEST_CODE_SELECT_PICTURE, new Intent().setData(Uri.fromFile(picture)), false);
        // The crop request asks for 150-pixel output, and the answer writes the cropped file.
        Intent crop = answer(uc, UserCenterActivity.REQUEST_CODE_CROP_PICTURE, null, true);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(150, crop.getIntExtra("outputX", 0));
        Bitmap fromAlbum = UserSession.getAvatar();
        // The cropped bitmap becomes the session avatar and is shown at once.
        assertSame(fromAlbum, ((BitmapDrawable) ((ImageView) find(uc, "avatar")).getDrawable()).getBitmap());
        // uploaded (100 to 101): the SDK then swaps in the copy the backend serves
        waitUntil("the uploaded avatar", () -> UserSession.getAvatar() != fromAlbum);

        // Two presses on the avatar within a second would be dropped.
        pause(); // past the avatar's double-click guard
        find(uc, "avatar").performClick();
        // Storage is denied first, so the camera choice has to ask for permissions with request
        // code 1.
        shadowOf(uc.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(id("camera")).performClick();
        // storage granted and the camera denied in the same answer: no capture starts
        uc.onRequestPermissionsResult(1, shadowOf(uc).getLastRequestedPermission().requestedPermissions,
                new int[] {0, 0, -1});
        // Drains every pending request; none may be a capture while the camera permission is
        // denied.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(uc).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, r.intent.getAction());
        }
        // Granting all three permissions now starts the capture, then the crop.
        grant(uc, 1);
        answer(uc, UserCenterActivity.REQUEST_CODE_TAKE_PHOTO, null, true);
        answer(uc, UserCenterActivity.REQUEST_CODE_CROP_PICTURE, null, true);
        Bitmap fromCamera = UserSession.getAvatar();
        assertSame(fromCamera, ((BitmapDrawable) ((ImageView) find(uc, "avatar")).getDrawable()).getBitmap());
        // After the upload, the SDK replaces the avatar with the copy the backend serves.
        waitUntil("the uploaded avatar", () -> UserSession.getAvatar() != fromCamera);
        Bitmap served = UserSession.getAvatar();

        // the backend keeps it: the next login downloads it again
        logout();
        login(name, "secret1");
        // After a new login the avatar is fetched again, so it is a new bitmap object.
        waitUntil("the avatar the backend kept", () -> UserSession.getAvatar() != null && UserSession.getAvatar() != served);
    }

    /** The gift list of the screen the user center's gift bar opens, once loaded. */
    ListView giftList(UserCenterActivity uc) {
        GiftListActivity screen = open(uc, "gift_bar", GiftListActivity.class);
        // The count text changes from zero only once the list request has been answered.
        waitUntil("gift list", () -> !text(screen, "gift_count").equals(str("sf_gift_count", 0)));
        return (ListView) find(screen, "gift_list");
    }

    @Test
    public void giftsListReceiveCopyAndNoneLeft() {
        // A name unique to this run, with a stock of one, so that the second account finds none
        // left.
        String gift = "g" + System.nanoTime();
        backend().addGift(gift, 1);
        login();
        ListView list = giftList(enter());
        Activity screen = (Activity) list.getContext();
        int untaken = GiftListActivity.unreceiveCount;
        assertEquals(str("sf_gift_count", untaken), text(screen, "gift_count"));
        // The gift added in this test is expected in the last row.
        int last = list.getAdapter().getCount() - 1;
        assertEquals(gift, text(row(list, last), "gift_name"));

        // Receiving opens a dialog with the code, lowers the untaken count by one and relabels the
        // row's button.
        row(list, last).findViewById(id("btn_receive")).performClick();
        waitUntil("gift code dialog", () -> ShadowDialog.getLatestDialog() instanceof GiftDetailDialog);
        Dialog detail = ShadowDialog.getLatestDialog();
        String code = ((TextView) detail.findViewById(id("gift_code"))).getText().toString();
        assertTrue(code, code.startsWith("G"));
        assertEquals(str("sf_gift_count", untaken - 1), text(screen, "gift_count"));
        assertEquals(str("sf_gift_code"), text(row(list, last), "btn_receive"));
        // Copying puts the code on the clipboard, shows a toast and closes the dialog.
        detail.findViewById(id("btn_copy")).performClick();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isShowing());

        // Another fresh account sees the same gift, now out of stock.
        logout();
        login();
        ListView list2 = giftList(enter());
        View none = row(list2, last);
        assertEquals(gift, text(none, "gift_name"));
        assertEquals(str("sf_receive_out"), text(none, "btn_receive"));
        // Pressing an out-of-stock gift only shows a toast.
        none.findViewById(id("btn_receive")).performClick();
        assertEquals(str("sf_receive_gift_out"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redPacketList() {
        login();
        RedPacketListActivity screen = open(enter(), "red_bar", RedPacketListActivity.class);
        assertEquals(str("sf_red_count", 2), text(screen, "red_count"));
        ListView list = (ListView) find(screen, "red_packet_list");
        // 30 days of 86400000 ms from now, formatted as the date the first packet's expiry shows.
        String expiry = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L));
        // The new account's packets: 5.00 with condition 30 and 10.00 with condition 68.
        assertEquals("5.00", text(row(list, 0), "red_amount"));
        assertEquals(str("sf_red_envelope_condition", 30), text(row(list, 0), "red_condition"));
        assertEquals(str("sf_red_envelope_outdate", expiry), text(row(list, 0), "red_time"));
        assertEquals("10.00", text(row(list, 1), "red_amount"));
        assertEquals(str("sf_red_envelope_condition", 68), text(row(list, 1), "red_condition"));
    }

    /** The list scrolled to its end and come to rest, as the user's fling reports it. */
    static void scrollToEnd(ListView list) {
        // Reports a first visible row of n-5 with 5 visible, so the last visible row is n-1, then
        // rest, which is when the list checks for more.
        AbsListView.OnScrollListener l = shadowOf(list).getOnScrollListener();
        int n = list.getAdapter().getCount();
        l.onScroll(list, n - 5, 5, n);
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void payRecordsPagesAndDetail() {
        login();
        // 31 orders of ¥0.30 that the new account's wallet covers, each through the SDK's own request
        int[] paid = {0};
        // 31 orders of 30 (¥0.30) cost 9.30 in total, which the ¥10.00 wallet covers. Each order
        // waits for its success so that the orders are placed one at a time.
        for (int i = 0; i < 31; i++) {
            SdkState.setOrderInfo(0, "月卡", 30, "G-" + i, "cb-" + i, "");
            // Pay type 128 is the channel this test pays through; the wallet balance covers each
            // order.
            PayLauncher.getInstance().pay(activity, 128, new YJPayListener() {
                public void paySuccess(String msg) {
                    paid[0]++;
                }

                public void payFail(int code, String msg) {
                }
            });
            // The lambda needs an effectively final copy of the loop count.
            int n = i + 1;
            waitUntil("order " + n, () -> paid[0] == n);
        }
        PayRecordActivity screen = open(enter(), "pay_record_bar", PayRecordActivity.class);
        ListView list = (ListView) find(screen, "pay_list");
        // One page holds 30 records, so the 31st is left for the next page.
        waitUntil("first page", () -> list.getAdapter().getCount() == 30);
        View first = row(list, 0);
        assertEquals("月卡", text(first, "app_name"));
        assertEquals("￥0.30", text(first, "pay_amount"));
        assertEquals(str("sf_pay_success"), text(first, "pay_result"));
        PayBill bill = ((PayRecordItem) list.getAdapter().getItem(0)).bill;
        assertEquals(str("sf_pay_order", bill.tradeNo), text(first, "pay_trade"));

        // rule: only a list of whole pages, scrolled to its end, asks for the next page
        AbsListView.OnScrollListener l = shadowOf(list).getOnScrollListener();
        // Resting at the top of 30 rows does not ask for more, so index stays 0.
        l.onScroll(list, 0, 5, 30);
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(0, PayRecordActivity.index);
        // At the end of a whole page, index moves to 30 and the second page brings the 31st
        // record.
        scrollToEnd(list);
        assertEquals(30, PayRecordActivity.index);
        waitUntil("second page", () -> list.getAdapter().getCount() == 31);
        // 31 rows is not a whole number of pages, so reaching the end again asks for nothing more.
        scrollToEnd(list);
        assertEquals(30, PayRecordActivity.index);

        // Clicking a row opens its detail dialog, with the same trade number and the amount paid
        // from the wallet.
        list.performItemClick(first, 0, 0);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail instanceof PayDetailDialog && detail.isShowing());
        assertEquals(bill.tradeNo, ((TextView) detail.findViewById(id("pay_trade"))).getText().toString());
        assertEquals("0.30", ((TextView) detail.findViewById(id("pay_total"))).getText().toString());
        assertEquals("0.30元", ((TextView) detail.findViewById(id("wallet"))).getText().toString());
        detail.findViewById(id("ok")).performClick();
        assertFalse(detail.isShowing());

        // Leaving the screen clears its static record list.
        find(screen, "title_bar").performClick();
        assertTrue(PayRecordActivity.payData.isEmpty());
    }

    /** Fills the child's account (if any) and the code the backend sent, then submits. */
    void submitWithCode(Activity child, String account) {
        // For binding, the test types the account; for unbinding, it uses the bound account the
        // screen shows.
        if (account != null) {
            ((EditText) find(child, "account_input")).setText(account);
        } else {
            account = text(child, "bound_account");
        }
        find(child, "btn_get_code").performClick();
        // The lambda needs an effectively final copy of the account.
        String target = account;
        waitUntil("verify code", () -> backend().lastCode(target) != null);
        ((EditText) find(child, "code_input")).setText(backend().lastCode(target));
        find(child, "btn_submit").performClick();
        // The child finishes itself once the backend accepts the code.
        waitUntil("result", child::isFinishing);
    }

    @Test
    public void bindUnbindAndChangePassword() {
        String name = login();
        UserCenterActivity uc = enter();
        // 10000000 plus the remainder modulo 90000000 is always 8 digits, so 139 plus that makes
        // an 11-digit phone number.
        String phone = "139" + (10000000 + System.nanoTime() % 90000000);
        // A new account starts with no phone bound.
        waitUntil("bind rows", () -> text(uc, "bind_phone").equals(str("sf_bind_state_unbind")));

        AccountBindActivity bind = open(uc, "phone_binding_bar", AccountBindActivity.class);
        submitWithCode(bind, phone);
        returnResult(uc, bind);
        // After the result is handed back, the parent reloads the bindings and shows the new
        // phone.
        waitUntil("phone bound", () -> text(uc, "bind_phone").equals(phone));
        assertEquals(str("sf_ubind_phone_text"), text(uc, "phone_binding_title"));

        AccountBindActivity bindMail = open(uc, "email_binding_bar", AccountBindActivity.class);
        submitWithCode(bindMail, name + "@mail.test");
        returnResult(uc, bindMail);
        waitUntil("email bound", () -> text(uc, "bind_email").equals(name + "@mail.test"));

        // Waits past the double-click guard, because the phone bar was pressed for binding just
        // before.
        pause();
        // With a phone bound, the same bar opens the unbind screen, with type 1 for a phone.
        AccountUnbindActivity unbind = open(uc, "phone_binding_bar", AccountUnbindActivity.class);
        assertEquals(1, started.getIntExtra("type", 0));
        submitWithCode(unbind, null);
        returnResult(uc, unbind);
        waitUntil("phone unbound", () -> text(uc, "bind_phone").equals(str("sf_bind_state_unbind")));

        ChangePasswordActivity change = open(uc, "modify_passwd_bar", ChangePasswordActivity.class);
        ((EditText) find(change, "old_password")).setText("secret1");
        ((EditText) find(change, "new_password")).setText("secret2");
        ((EditText) find(change, "confirm_password")).setText("secret2");
        find(change, "btn_submit").performClick();
        // A password change logs the user out: the parent finishes, one logout reaches the game,
        // and only the new password logs in.
        waitUntil("password changed", change::isFinishing);
        int before = logouts;
        returnResult(uc, change);
        assertTrue(uc.isFinishing());
        assertFalse(YJSDKHelper.isLogin());
        assertEquals(before + 1, logouts);
        login(name, "secret2");
    }

    @Test
    public void bindStateBits() {
        // a phone that is the login name is shown but cannot be unbound; a bound email can
        String phone = "138" + (10000000 + System.nanoTime() % 90000000);
        // An account whose login name is also its bound phone, and which has a bound email.
        backend().addAccount(phone, "secret1", phone, "b" + phone + "@mail.test");
        login(phone, "secret1");
        UserCenterActivity uc = enter();
        waitUntil("bind rows", () -> text(uc, "bind_phone").equals(phone));
        // A phone that is the login name cannot be unbound, so its bar is disabled.
        assertFalse(find(uc, "phone_binding_bar").isEnabled());
        assertEquals("b" + phone + "@mail.test", text(uc, "bind_email"));
        assertEquals(str("sf_ubind_email_text"), text(uc, "email_binding_title"));
        // The bound email opens the unbind screen with type 2 and the email as its account.
        find(uc, "email_binding_bar").performClick();
        Intent unbind = shadowOf(uc).getNextStartedActivityForResult().intent;
        assertEquals(AccountUnbindActivity.class.getName(), unbind.getComponent().getClassName());
        assertEquals(2, unbind.getIntExtra("type", 0));
        assertEquals("b" + phone + "@mail.test", unbind.getStringExtra("account"));
    }

    @Test
    public void switchAccountLogsOut() {
        login();
        UserCenterActivity uc = enter();
        int before = logouts;
        // Switching account closes the user center and logs out, without starting another screen.
        find(uc, "btn_switch_user").performClick();
        assertTrue(uc.isFinishing());
        waitUntil("logout", () -> logouts == before + 1);
        assertFalse(YJSDKHelper.isLogin());
        assertNull(shadowOf(uc).getNextStartedActivity());
    }

    @Test
    public void splashShowsAndCloses() {
        YJSDKHelper.showFlashView(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // Uptime is taken before creating the splash, so that the whole display time is counted.
        long t0 = SystemClock.uptimeMillis();
        // setup() runs the screen's frames until the looper is idle: the fade, then finish()
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertTrue(splash.isFinishing());
        int time = Integer.parseInt(ResourceUtil.getString(splash, "splash_time"));
        // The splash stays at least the splash_time resource's value in milliseconds before it
        // finishes.
        assertTrue(SystemClock.uptimeMillis() - t0 >= time);
    }
}
