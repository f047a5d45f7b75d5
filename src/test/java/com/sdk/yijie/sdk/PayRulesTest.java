/*
 * Checks pay rules through the SDK's real screens under Robolectric: which channel rows a pay-type
 * mask and the WeChat credentials produce, and which row starts chosen. It also checks how many
 * red envelopes the pay and recharge screens let a user pick against an order, and which code and
 * message reach the game's listener for each outcome. Most cases click the UI, then run the main
 * looper through waitUntil or idle so that posted callbacks land before the asserts. SdkState,
 * PayInfoManager and WXfg hold static state, so each test sets the values it relies on first.
 */
package com.sdk.yijie.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sdk.helper.YJPayInfo;
import com.sdk.helper.YJSDKHelper;
import com.sdk.pay.activity.YijiePayActivity;
import com.sdk.pay.activity.YijieRechargeCurrencyActivity;
import com.sdk.pay.channel.WXfg;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the pay jobs rest on: channel rows from the mask, red-envelope choice, result codes. */
public class PayRulesTest extends PayTestCase {

    /**
     * Label of channel row i as the user sees it; the row must exist, since row returns null past
     * the last child.
     */
    String rowName(android.app.Activity screen, int i) {
        return ((TextView) row(screen, i).findViewById(id("pay_type_name"))).getText().toString();
    }

    /**
     * A row counts as chosen when its selector view is visible; the asserts below expect exactly
     * one chosen row at a time.
     */
    boolean chosen(android.app.Activity screen, int i) {
        return row(screen, i).findViewById(id("selector")).getVisibility() == View.VISIBLE;
    }

    @Test
    public void channelRowsFollowTheMask() {
        // With APPID empty, a mask of three bits still gives only two rows: the asserts expect one
        // of the requested channels to be left out.
        WXfg.APPID = "";
        SdkState.setPayType(8 | 4 | 16);
        YijiePayActivity pay = Robolectric.buildActivity(YijiePayActivity.class).setup().get();
        assertEquals(2, ((ViewGroup) pay.findViewById(id("pay_type_bar"))).getChildCount());
        assertEquals("支付宝", rowName(pay, 0));
        assertEquals("微信网页支付", rowName(pay, 1));
        // The first row starts chosen, and a click on another row moves the choice there.
        assertTrue(chosen(pay, 0) && !chosen(pay, 1));
        row(pay, 1).performClick();
        assertTrue(!chosen(pay, 0) && chosen(pay, 1));

        // All four WeChat fields are now set and the mask is 2|16, so both requested channels
        // appear, in the row order the mask bits are added in.
        WXfg.APPID = WXfg.APP_SECRET = WXfg.MCHID = WXfg.APIKEY = "x";
        SdkState.setPayType(2 | 16);
        YijieRechargeCurrencyActivity recharge = Robolectric.buildActivity(YijieRechargeCurrencyActivity.class).setup().get();
        assertEquals(2, ((ViewGroup) recharge.findViewById(id("pay_type_bar"))).getChildCount());
        assertEquals("支付宝网页支付", rowName(recharge, 0));
        assertEquals("微信支付", rowName(recharge, 1));
        assertTrue(chosen(recharge, 0));
    }

    /**
     * Builds one red envelope; in these tests status 0 is usable and status 1 carries an
     * unavailable reason. The condition is twice the amount (800 gives 1600), and it expires at
     * the moment it is built.
     */
    static PayOption option(long id, long amount, int status, String reason) {
        PayOption o = new PayOption();
        o.id = id;
        o.amount = amount;
        o.status = status;
        o.condition = amount * 2;
        o.expireTime = System.currentTimeMillis();
        o.unavailableReason = reason;
        return o;
    }

    /**
     * Presses the screen's envelope entry bar, then takes the row container from the most recent
     * dialog, which that press opened.
     */
    ViewGroup openEnvelopes(android.app.Activity screen) {
        screen.findViewById(id("red_enter_bar")).performClick();
        return (ViewGroup) ShadowDialog.getLatestDialog().findViewById(id("red_envelope_bar"));
    }

    @Test
    public void redEnvelopeChoiceLimits() {
        // An order price of 1000, against which the envelope amounts below are summed.
        SdkState.setOrderInfo(0, "p", 1000, "o", "", "");
        List<PayOption> options = PayInfoManager.getInstance().payOptions;
        options.clear();
        options.addAll(Arrays.asList(option(11, 800, 0, ""), option(12, 500, 0, ""), option(13, 100, 0, ""),
                option(14, 300, 1, "订单满20.00元可用")));
        // Three usable envelopes, which the entry bar's text must report.
        SdkState.setRedPacketCount(3);
        YijiePayActivity pay = Robolectric.buildActivity(YijiePayActivity.class).setup().get();
        assertEquals("3个红包可用", text(pay, "red_enter_info"));
        ViewGroup rows = openEnvelopes(pay);
        // Envelope rows sit at even child indices, so 0, 2, 4 and 6 are ids 11, 12, 13 and 14. 800
        // is under 1000, so 500 is taken too; 800 + 500 = 1300 covers the order, so the click on
        // 100 is refused with the toast.
        rows.getChildAt(0).performClick();
        rows.getChildAt(2).performClick();
        rows.getChildAt(4).performClick();
        assertEquals("已满足抵扣金额！", ShadowToast.getTextOfLatestToast());
        // The status-1 envelope is shown disabled, with its reason text.
        View unusable = rows.getChildAt(6);
        assertFalse(unusable.isEnabled());
        assertEquals("订单满20.00元可用", ((TextView) unusable.findViewById(id("unavailable_reason"))).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(id("confirm_button")).performClick();
        // Confirming keeps only the two ids taken, in click order.
        assertEquals(Arrays.asList(11L, 12L), SdkState.getRedEnvelopeIds());
        // not logged in: the recompute ends the screen (the backend's forced logout)
        waitUntil("pay screen closed", pay::isFinishing);

        // the recharge screen takes one envelope, and that one is what the requests carry
        YijieRechargeCurrencyActivity recharge = Robolectric.buildActivity(YijieRechargeCurrencyActivity.class).setup().get();
        // The recharge screen holds one id only. Picking the 500 envelope shows -¥5.0, the amount
        // divided by 100.
        openEnvelopes(recharge).getChildAt(2).performClick();
        assertEquals(Arrays.asList(12L), SdkState.getRedEnvelopeIds());
        assertEquals(12L, SdkState.getRedEnvelopeId());
        assertEquals("-¥5.0", text(recharge, "red_enter_info"));
        waitUntil("recharge screen closed", recharge::isFinishing);
    }

    @Test
    public void payResultCodes() {
        // A fresh logged-in account for the pay flows below.
        login();
        Rec rec = new Rec();
        // web pay page closed with the back key: cancel
        YijiePayActivity screen = pay(3000, rec);
        // Row 0 here leads to a web pay page; cancelling its dialog and idling the looper must
        // report code 2 and finish the screen.
        row(screen, 0).performClick();
        openWebPay(screen);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("fail:2:pay cancel", rec.last());
        assertTrue(screen.isFinishing());

        // Alipay paid (the stand-in set to paid in this test only)
        PayTask.answerPaid = true;
        // The finally resets the flag, so later tests get an unpaid answer even if the wait below
        // times out.
        try {
            screen = pay(3000, rec);
            row(screen, 1).performClick();
            screen.findViewById(id("pay_button")).performClick();
            waitUntil("alipay", () -> rec.last().startsWith("ok:"));
        } finally {
            PayTask.answerPaid = false;
        }

        // pay info unreachable: code 4 with the network text, and the next pay may start
        ServerConfig.url = DEAD_URL;
        // Counts the results so far, so that the wait ends only on a new one.
        int n = rec.got.size();
        // The backend URL is now dead, so the pay info request fails. The listener gets code 4
        // with the network text, and firstCheck is back to true.
        YJSDKHelper.pay(activity, new YJPayInfo(), rec);
        waitUntil("pay info failure", () -> rec.got.size() > n);
        assertEquals("fail:4:网络错误", rec.last());
        assertTrue(SdkManager.getInstance().firstCheck);
    }

    @Test
    public void weChatOrderAndAnswerReachThePayListener() {
        login();
        Rec rec = new Rec();
        pay(3000, rec);
        WeChatPayManager manager = WeChatPayManager.getInstance();
        // The listener is put on the manager directly, so the order callback reports to rec.
        manager.payListener = rec;
        // the order request PayLauncher sends once WeChat is there (37 -> 38)
        RequestParams params = new RequestParams();
        // The order request's parameters, in this order: a trade type, the four WXfg credentials,
        // the notify URL and a fixed string.
        for (String s : new String[] {"APP", WXfg.APPID, WXfg.APP_SECRET, WXfg.MCHID, WXfg.APIKEY, WXfg.NOTIFY_URL, "5.1.4"}) {
            params.add(s);
        }
        // Sends the WeChat order through HttpRequest with a WeChat API object; here the test
        // expects code 3 with the launch-failure text.
        new HttpRequest().send(activity, 7, false, params, PacketType.WEIXIN_ORDER_REQUEST, PacketType.WEIXIN_ORDER_RESPONSE,
                new WeChatOrderCallback(manager, WXAPIFactory.createWXAPI(activity, WXfg.APPID), activity));
        waitUntil("wechat order", () -> rec.last() != null);
        assertEquals("fail:3:微信支付启动失败", rec.last());

        // WeChat's answers, as the game's WXPayEntryActivity hands them over
        int[] codes = {0, -2, -1};
        String[] results = {"ok:", "fail:2:pay cancel", "fail:3:微信支付失败"};
        for (int i = 0; i < codes.length; i++) {
            // The listener is set again before each answer, so that each case starts from the same
            // manager state.
            manager.payListener = rec;
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            new WeChatPayHandler(manager).onResp(resp);
            // Idling runs what onResp posts to the main looper before the result is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(results[i], rec.last());
        }
    }
}
