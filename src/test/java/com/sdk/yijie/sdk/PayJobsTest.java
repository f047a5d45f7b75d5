/*
 * Runs the payment flows the game starts through YJSDKHelper against the backend, opening the
 * SDK's own screens and reading their views by id. Results come back through a Rec listener:
 * last() gives strings such as "ok:…" or "fail:code:message", and got holds every answer. Most
 * tests log in first. pay(amount, rec) opens YijiePayActivity, and clicking row(screen, n) picks a
 * channel row before pay_button is pressed. Network failures come from pointing ServerConfig.url
 * at DEAD_URL.
 */
package com.sdk.yijie.sdk;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.GridView;
import android.view.ViewGroup;

import com.sdk.helper.YJPayInfo;
import com.sdk.helper.YJSDKHelper;
import com.sdk.pay.activity.YijiePayActivity;
import com.sdk.pay.activity.YijieRechargeCurrencyActivity;
import com.sdk.pay.channel.webpay.APaymentJSAPI;
import com.sdk.usercenter.activity.UserCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay jobs from the game's calls (YJSDKHelper) through the SDK's own screens to the stand-in backend. */
public class PayJobsTest extends PayTestCase {

    @Test
    public void payOpensScreenWithAmountsAndChannels() {
        // Without a login, pay is refused with a toast before any screen opens.
        Rec rec = new Rec();
        YJSDKHelper.pay(activity, new YJPayInfo(), rec);
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());

        login();
        // 1500 is priced ¥15.0, i.e. 100 per yuan. With ¥10.0 taken from the wallet, ¥15.0 − ¥10.0
        // = ¥5.0 remains to pay, and the channel bar holds 4 rows.
        YijiePayActivity screen = pay(1500, rec);
        assertEquals("钻石x1500", text(screen, "pro_name"));
        assertEquals("¥15.0", text(screen, "pro_price"));
        assertEquals("-¥10.0", text(screen, "wallet_amount"));
        assertEquals("¥5.0", text(screen, "pay_result"));
        assertEquals(4, ((ViewGroup) screen.findViewById(id("pay_type_bar"))).getChildCount());

        // A second pay while a screen is open is refused with a toast until that order ends.
        YJSDKHelper.pay(activity, new YJPayInfo(), rec);
        assertEquals("请处理已有订单", ShadowToast.getTextOfLatestToast());

        // Back reports a code 2 cancel and finishes the screen, and afterwards pay opens a new
        // screen.
        screen.findViewById(id("btn_back")).performClick();
        assertEquals("fail:2:pay cancel", rec.last());
        assertTrue(screen.isFinishing());
        pay(1500, rec);
    }

    @Test
    public void chosenRedEnvelopesReachRecomputeAndAmountDueFollows() {
        login();
        YijiePayActivity screen = pay(6800, new Rec());
        // 6800 is ¥68.0, less the wallet's ¥10.0 gives ¥58.0. Picking rows 0 and 2 and confirming
        // sends a recompute. ¥15.0 of envelopes brings the amount due to ¥43.0, and ¥10.0 + ¥15.0
        // gives ¥25.0 off in all.
        assertEquals("2个红包可用", text(screen, "red_enter_info"));
        assertEquals("¥58.0", text(screen, "pay_result"));
        screen.findViewById(id("red_enter_bar")).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) menu.findViewById(id("red_envelope_bar"));
        rows.getChildAt(0).performClick();
        rows.getChildAt(2).performClick();
        menu.findViewById(id("confirm_button")).performClick();
        waitUntil("recompute", () -> text(screen, "pay_result").equals("¥43.0"));
        assertEquals("-¥15.0", text(screen, "red_enter_info"));
        assertEquals("已优惠：¥25.0", text(screen, "total_offer"));
    }

    @Test
    public void walletPaysWhenNothingIsLeftInCash() {
        login();
        Rec rec = new Rec();
        YijiePayActivity screen = pay(800, rec);
        // 800 is ¥8.0, which the wallet covers, so nothing is left in cash and pay_button pays
        // from the wallet alone.
        assertEquals("¥0.0", text(screen, "pay_result"));
        screen.findViewById(id("pay_button")).performClick();
        waitUntil("currency pay", () -> rec.last() != null);
        assertTrue(rec.got.toString(), rec.last().startsWith("ok:"));
        assertTrue(screen.isFinishing());
        // The backend records the order under orderId with the product name the screen showed.
        assertEquals("钻石x800", backend().productOf(orderId));
        // The pay info request is rec's second answer. 200 matches the ¥10.0 wallet (1000) less
        // the 800 paid.
        PayInfoManager.getInstance().requestPayInfo(activity, rec);
        waitUntil("pay info", () -> rec.got.size() == 2);
        assertEquals(200, SdkState.getWalletBalance());
    }

    @Test
    public void alipayAppPayEndsUnpaidThroughPayTask() {
        login();
        Rec rec = new Rec();
        YijiePayActivity screen = pay(3000, rec);
        // Row 1 goes through PayTask. Without the Alipay SDK it ends unpaid with code 3, and the
        // screen closes.
        row(screen, 1).performClick();
        screen.findViewById(id("pay_button")).performClick();
        waitUntil("alipay", () -> rec.last() != null);
        assertEquals("fail:3:Alipay SDK not present: payment not made", rec.last());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void webPayOpensOrderPageAndPageAnswersThroughJsApi() throws Exception {
        login();
        Rec rec = new Rec();
        // The loaded url must sit under the server's /webpay/ path, found by replacing the pay
        // service path in ServerConfig.url.
        WebView page = openWebPay(pay(3000, rec));
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ServerConfig.url.replace("/payserver/fs/service", "/webpay/")));
        // The order page is fetched to check that it calls back through the APaymentJSAPI bridge.
        // The test then calls payFail on the registered interface as the page would.
        String html = new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
        assertTrue(html, html.contains("<script>") && html.contains("APaymentJSAPI.payFail()"));
        ((APaymentJSAPI) shadowOf(page).getJavascriptInterface("APaymentJSAPI")).payFail();
        waitUntil("unpaid", () -> rec.last() != null);
        assertEquals("fail:3:pay fail", rec.last());

        // Row 2 without WeChat installed only toasts. After pause() and installing com.tencent.mm,
        // the web pay opens, and paySuccess reports ok once the main looper has run two seconds.
        YijiePayActivity screen = pay(3000, rec);
        row(screen, 2).performClick();
        screen.findViewById(id("pay_button")).performClick();
        assertEquals("未安装微信无法使用微信支付！", ShadowToast.getTextOfLatestToast());
        pause();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        page = openWebPay(screen);
        ((APaymentJSAPI) shadowOf(page).getJavascriptInterface("APaymentJSAPI")).paySuccess();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("ok:pay success", rec.last());
    }

    @Test
    public void weChatAppPayEndsWhereWeChatIsMissing() {
        login();
        Rec rec = new Rec();
        YijiePayActivity screen = pay(3000, rec);
        // Row 3 without WeChat toasts and reports the same message as a code 3 failure, then the
        // screen closes.
        row(screen, 3).performClick();
        screen.findViewById(id("pay_button")).performClick();
        assertEquals("请先安装微信，再支付！", ShadowToast.getTextOfLatestToast());
        assertEquals("fail:3:请先安装微信，再支付！", rec.last());
        assertTrue(screen.isFinishing());
    }

    /** YJSDKHelper.rechargeWallet; returns the recharge screen it opens. */
    YijieRechargeCurrencyActivity recharge(Rec rec) {
        // Robolectric only records the started intent, so it is checked and replayed into a real
        // YijieRechargeCurrencyActivity.
        YJSDKHelper.rechargeWallet(activity, "600", rec);
        waitUntil("recharge screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YijieRechargeCurrencyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(YijieRechargeCurrencyActivity.class, intent).setup().get();
    }

    @Test
    public void rechargeWalletTileRecomputesAndPays() {
        login();
        Rec rec = new Rec();
        YijieRechargeCurrencyActivity screen = recharge(rec);
        // The wallet starts at 0.0. Tile 1 of the grid triggers a recompute showing -¥10.0 and
        // ¥0.0 remaining, and after paying, a fresh recharge screen shows 10.0.
        assertEquals("0.0元", text(screen, "balance"));
        GridView grid = (GridView) screen.findViewById(id("select_price"));
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        waitUntil("recompute", () -> text(screen, "pay_wallet_price").equals("-¥10.0"));
        assertEquals("¥0.0", text(screen, "pay_remain"));
        screen.findViewById(id("pay_button")).performClick();
        waitUntil("recharge paid", () -> rec.last() != null);
        assertTrue(rec.got.toString(), rec.last().startsWith("ok:"));
        assertEquals("10.0元", text(recharge(rec), "balance"));
    }

    @Test
    public void serviceContactFillsPayScreenAndUserCenter() {
        login();
        // The QQ contact arrives after login. Once SdkState holds it, both the pay screen and
        // UserCenterActivity show it.
        waitUntil("contact", () -> SdkState.getQqContact().equals("800000000"));
        assertEquals("800000000", text(pay(1000, new Rec()), "contact"));
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        assertEquals("800000000", text(center, "contact"));
    }

    @Test
    public void giftCodeCheckResults() {
        Rec rec = new Rec();
        // Gift checks need a login. A RECEIVE_GIFT request for gift 1 yields a code after a
        // two-character prefix, which substring(2) strips. That code then checks 0 first, 8 once
        // used, 8 for an unknown code, and 10 on DEAD_URL.
        YJSDKHelper.checkGiftCode(activity, "G1", rec);
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        login();
        RequestParams gift = new RequestParams();
        gift.putInt(1);
        new HttpRequest().send(activity, 2, false, gift, PacketType.RECEIVE_GIFT_REQUEST, PacketType.RECEIVE_GIFT_RESPONSE,
                new UpdateGiftStateResponseListener(SdkGiftManager.getInstance(), rec));
        waitUntil("gift code", () -> rec.last() != null);
        String code = rec.last().substring(2);
        check(code, "0:新手礼包", rec);
        check(code, "8:礼包码已使用", rec);
        check("NOSUCHCODE", "8:礼包码无效", rec);
        ServerConfig.url = DEAD_URL;
        check(code, "10:网络错误", rec);
    }

    void check(String code, String expected, Rec rec) {
        // Waits for got to grow past its earlier size, so the answer compared is this check's own,
        // not an earlier one.
        int n = rec.got.size();
        YJSDKHelper.checkGiftCode(activity, code, rec);
        waitUntil("gift check", () -> rec.got.size() > n);
        assertEquals(expected, rec.last());
    }
}
