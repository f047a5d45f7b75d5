/*
 * Shows the payment screen for the current order and carries it through to a result. onCreate
 * fills the product, wallet, red-envelope and total rows from SdkState, adds one row per channel
 * enabled in the SdkState.getPayChannels() mask, and tracks the chosen channel in selectPayType.
 * Ticking red envelopes in the bottom dialog and confirming writes their ids to SdkState;
 * useRedEnvelope then asks PayInfoManager for fresh amounts and redraws the totals. The pay button
 * hands selectPayType to PayLauncher, and success, failure, back and cancel each report to the
 * listener taken from PayManager, set SdkManager's firstCheck to true and finish the screen.
 * Amounts are held in hundredths and shown divided by 100.0.
 */
package com.sdk.pay.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.helper.YJInfoListener;
import com.sdk.helper.YJResultData;
import com.sdk.pay.YJPayListener;
import com.sdk.pay.channel.WXfg;
import com.sdk.yijie.sdk.DoubleClickListener;
import com.sdk.yijie.sdk.PayInfoManager;
import com.sdk.yijie.sdk.PayLauncher;
import com.sdk.yijie.sdk.PayManager;
import com.sdk.yijie.sdk.PayOption;
import com.sdk.yijie.sdk.ResourceUtil;
import com.sdk.yijie.sdk.SdkManager;
import com.sdk.yijie.sdk.SdkState;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Payment screen showing order totals, applied red envelopes and wallet deduction. The user picks
 * a channel from those enabled in the SdkState.getPayChannels() bit mask.
 */
public class YijiePayActivity extends Activity {

    /**
     * Checkmark views inside each channel row; each stays null when its channel row is not added,
     * which is why refreshPayType null-checks them before hiding.
     */
    private ImageView alipayWebSelect;
    private ImageView wxWebSelect;
    private ImageView alipayAppSelect;
    private ImageView wxAppSelect;


    /**
     * Chosen channel as its mask bit (2, 8, 4 or 16). It is 0 until onCreate picks the first
     * enabled channel, and the pay button sets it to 128 when the remaining amount is 0.
     */
    int selectPayType = 0;
    TextView payResult;
    TextView payPriceView;

    TextView walletView;
    RelativeLayout redEnvelope;
    TextView redEnvelopeCount;
    ImageView redEnvelopeIcon;
    Dialog dialog;
    private TextView mUseRedEnvelopeConfirmButton = null;


    /**
     * Cached copies of the SdkState wallet deduction and remaining amount, in hundredths,
     * refreshed after each red-envelope request.
     */
    long walletPay = 0;
    long actualPay = 0;
    TextView offerView;
    YJPayListener payListener;

    /**
     * PayOption entries ticked in the open dialog; they are written to SdkState only when the
     * confirm button is pressed.
     */
    ArrayList mSelectRedInfoArr = new ArrayList<>();
    /**
     * Maps each available envelope's id to its checkmark view so a row click can restyle it.
     */
    HashMap mSelectButtonMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts each screen with no envelope ids recorded, so rows in the envelope dialog open
        // unticked until the user confirms a choice.
        SdkState.clearRedEnvelopeIds();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "sf_pay_layout"), null);
        this.setContentView(view);
        // Cached once here; the pay callbacks, the back key and the back button all report through
        // this instance.
        this.payListener = PayManager.getInstance().payListener;
        (view.findViewById(this.getResourceId("btn_back")))
                .setOnClickListener(new DoubleClickListener() {
                    public void onNoDoubleClick(View v) {

                        if (PayManager.getInstance().payListener != null) {
                            payListener.payFail(YJResultData.PAY_CANCEL, "pay cancel");
                        }

                        SdkManager.getInstance().firstCheck = true;
                        finish();

                    }
                });
        ((ImageView) findViewById(this.getResourceId("game_icon")))
                .setImageDrawable(SdkState.getAppIcon(this));
        ((TextView) findViewById(this.getResourceId("game_name")))
                .setText(SdkState.getAppName(this));
        ((TextView) findViewById(this.getResourceId("pro_name")))
                .setText(SdkState.getProductName());
        ((TextView) findViewById(this.getResourceId("pro_price")))
                .setText("¥" + SdkState.getTotalPrice() / 100.0);

        this.walletView = (TextView) findViewById(this
                .getResourceId("wallet_amount"));

        this.walletPay = SdkState.getWalletPay();
        // The wallet deduction is shown as a negative amount: 250 becomes -¥2.5.
        this.walletView.setText("-¥" + this.walletPay / 100.0);

        LinearLayout layout = (LinearLayout) findViewById(this
                .getResourceId("red_envelope_bar"));

        this.addRedEnvelopeView(layout);

        this.payResult = (TextView) view
                .findViewById(this.getResourceId("pay_result"));
        // payResult and payPriceView both show the remaining amount; useRedEnvelope keeps them in
        // step.
        this.payResult.setText("¥" + String.valueOf(SdkState.getActualPay()
                / 100.0));

        ((TextView) findViewById(this.getResourceId("contact"))).setText(SdkState.getQqContact());

        this.payPriceView = (TextView) findViewById(this
                .getResourceId("pay_price"));
        this.payPriceView.setText("¥" + String.valueOf(SdkState.getActualPay()
                / 100.0));

        this.offerView = (TextView) findViewById(this
                .getResourceId("total_offer"));
        // The offer shown is the total minus the actual pay: a total of 1000 and an actual pay of
        // 700 give 3.0.
        String offer = ResourceUtil.getString(this, "sf_offer")
                + ((SdkState.getTotalPrice() - SdkState.getActualPay()) / 100.0);
        this.offerView.setText(offer);


        Button button = (Button) view
                .findViewById(this.getResourceId("pay_button"));
        button.setOnClickListener(new DoubleClickListener() {
            public void onNoDoubleClick(View v) {
                // nothing left to pay
                if (SdkState.getActualPay() == 0)
                    YijiePayActivity.this.selectPayType = 128;
                // Passes the channel bit, or 128 when the remaining amount is 0. Each callback
                // finishes this screen first, then forwards the outcome to the listener cached in
                // onCreate and resets firstCheck.
                PayLauncher.getInstance().pay(YijiePayActivity.this,
                        YijiePayActivity.this.selectPayType,
                        new YJPayListener() {
                            @Override
                            public void paySuccess(String msg) {
                                YijiePayActivity.this.finish();
                                payListener.paySuccess(msg);
                                SdkManager.getInstance().firstCheck = true;
                            }

                            @Override
                            public void payFail(int errorCode, String errorMsg) {
                                YijiePayActivity.this.finish();
                                payListener.payFail(errorCode, errorMsg);
                                SdkManager.getInstance().firstCheck = true;
                            }
                        });
            }
        });
        LinearLayout payTypeBar = (LinearLayout) view
                .findViewById(this.getResourceId("pay_type_bar"));

        // Rows are added in the order 2, 8, 4, 16, and the first enabled one becomes the default:
        // mask 12 (8 and 4) adds the rows for 8 then 4 and selects 8.
        long mask = SdkState.getPayChannels();
        if ((mask & 2) != 0) {
            View zfbWebItem = this.addPayTypeView(payTypeBar,
                    2);
            alipayWebSelect = (ImageView) ResourceUtil.findViewByName(this, zfbWebItem, "selector");
            if (this.selectPayType == 0)
                this.selectPayType = 2;
        }
        if ((mask & 8) != 0) {
            View zfbAppItem = this.addPayTypeView(payTypeBar,
                    8);
            alipayAppSelect = (ImageView) ResourceUtil.findViewByName(this, zfbAppItem, "selector");
            if (this.selectPayType == 0)
                this.selectPayType = 8;
        }
        if ((mask & 4) != 0) {
            View wxWebItem = this.addPayTypeView(payTypeBar,
                    4);
            wxWebSelect = (ImageView) ResourceUtil.findViewByName(this, wxWebItem, "selector");
            if (this.selectPayType == 0)
                this.selectPayType = 4;
        }

        if ((mask & 16) != 0) {
            // Channel 16 also needs all four WXfg values to be non-empty; otherwise no row is
            // added and wxAppSelect stays null even though the mask enables the channel.
            if (!WXfg.APPID.isEmpty() && !WXfg.APP_SECRET.isEmpty()
                    && !WXfg.MCHID.isEmpty() && !WXfg.APIKEY.isEmpty()) {
                View wxAppItem = this.addPayTypeView(payTypeBar,
                        16);
                wxAppSelect = (ImageView) ResourceUtil.findViewByName(this, wxAppItem, "selector");
                if (this.selectPayType == 0)
                    this.selectPayType = 16;
            }
        }
        // Registers this activity with SdkState; onDestroy clears the registration again by
        // passing null.
        SdkState.setUserCenter(this);
        // Shows the default channel's checkmark; with no enabled channel selectPayType is 0 and no
        // checkmark is shown.
        this.refreshPayType(this.selectPayType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkState.setUserCenter(null);
    }

    protected int getResourceId(String id) {
        return ResourceUtil.getId(this, id);
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity; the cancel report and the firstCheck
        // reset below still run afterwards.
        super.onBackPressed();
        payListener.payFail(YJResultData.PAY_CANCEL, "pay cancel");
        SdkManager.getInstance().firstCheck = true;
        finish();
    }

    /**
     * Builds the envelope summary bar and keeps its icon, background and text as fields so
     * useRedEnvelope can restyle them later. With envelopes available the bar gets the red styling
     * and count text; with none it keeps its inflated look and taps on it do nothing.
     */
    private View addRedEnvelopeView(LinearLayout parent) {
        View redEnvelope_view = View.inflate(this, ResourceUtil.getLayoutId(this,
                "sf_red_envelope"), null);

        this.redEnvelopeIcon = (ImageView) ResourceUtil.findViewByName(
                this, redEnvelope_view, "red_enter_icon");
        this.redEnvelope = (RelativeLayout) ResourceUtil.findViewByName(this,
                redEnvelope_view, "red_enter_bar");
        this.redEnvelopeCount = (TextView) ResourceUtil.findViewByName(this,
                redEnvelope_view, "red_enter_info");

        if (SdkState.getRedPacketCount() != 0) {
            this.redEnvelope.setBackgroundColor(Color.parseColor("#ea5148"));
            this.redEnvelopeIcon.setVisibility(View.VISIBLE);
            this.redEnvelopeCount.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            this.redEnvelopeCount.setTextColor(Color.WHITE);
            // The count is inserted into the sf_red_envelope_info format string; useRedEnvelope
            // repeats this styling when a request leaves no deduction.
            String info = String.format(ResourceUtil.getString(this,"sf_red_envelope_info"), SdkState.getRedPacketCount());

            this.redEnvelopeCount.setText(info);

        }
        redEnvelope_view.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Re-checked at tap time, so a bar shown with no envelopes never opens the sheet.
                if (SdkState.getRedPacketCount() != 0)
                    showRedEnvelopeMenu();
            }
        });
        parent.addView(redEnvelope_view);
        return redEnvelope_view;
    }

    /**
     * Inflates one channel row, fills its icon, name and info by type (2 and 8 share the
     * sf_zfb_pay icon, 4 and 16 share sf_wx_pay), and makes a tap select that type. Any other type
     * leaves the row unfilled.
     */
    private View addPayTypeView(LinearLayout parent, final int type) {
        View payTypeView = View.inflate(this, ResourceUtil.getLayoutId(this,
                "sf_pay_type_layout"), null);

        ImageView payIconView = (ImageView) ResourceUtil.findViewByName(this,
                payTypeView, "pay_icon");

        TextView payNameView = (TextView) ResourceUtil.findViewByName(this,
                payTypeView, "pay_type_name");

        TextView payInfoView = (TextView) ResourceUtil.findViewByName(this,
                payTypeView, "pay_type_info");

        if (type == 2) {
            payIconView.setImageResource(ResourceUtil.getDrawableId(this,
                    "sf_zfb_pay"));
            payNameView
                    .setText(ResourceUtil.getString(this, "sf_alipay_web"));
            payInfoView.setText(ResourceUtil.getString(this,
                    "sf_alipay_info"));
        } else if (type == 8) {
            payIconView.setImageResource(ResourceUtil.getDrawableId(this,
                    "sf_zfb_pay"));
            payNameView.setText(ResourceUtil.getString(this, "sf_alipay"));
            payInfoView.setText(ResourceUtil.getString(this,
                    "sf_alipay_info"));
        } else if (type == 4) {
            payIconView.setImageResource(ResourceUtil.getDrawableId(this,
                    "sf_wx_pay"));
            payNameView.setText(ResourceUtil.getString(this, "sf_wx_web"));
            payInfoView.setText(ResourceUtil.getString(this,
                    "sf_wx_pay_info"));
        } else if (type == 16) {
            payIconView.setImageResource(ResourceUtil.getDrawableId(this,
                    "sf_wx_pay"));
            payNameView.setText(ResourceUtil.getString(this, "sf_wx_pay"));
            payInfoView.setText(ResourceUtil.getString(this,
                    "sf_wx_pay_info"));
        }
        payTypeView.setOnClickListener(new DoubleClickListener() {
            public void onNoDoubleClick(View v) {
                // A tap only changes the selection and the checkmarks; payment starts from the pay
                // button.
                YijiePayActivity.this.selectPayType = type;
                YijiePayActivity.this
                        .refreshPayType(YijiePayActivity.this.selectPayType);
            }
        });
        parent.addView(payTypeView);
        return payTypeView;
    }

    /**
     * Hides every existing checkmark, then shows only the one for payType; a type with no row,
     * such as 0, leaves all of them hidden. Callers pass only the initial default or a tapped
     * row's type, both of which have a row, because the matching field would otherwise be null.
     */
    final void refreshPayType(int payType) {
        if (alipayWebSelect != null) alipayWebSelect.setVisibility(View.INVISIBLE);
        if (alipayAppSelect != null) alipayAppSelect.setVisibility(View.INVISIBLE);
        if (wxWebSelect != null) wxWebSelect.setVisibility(View.INVISIBLE);
        if (wxAppSelect != null) wxAppSelect.setVisibility(View.INVISIBLE);

        if (payType == 2) {
            alipayWebSelect.setVisibility(View.VISIBLE);
        } else if (payType == 8) {
            alipayAppSelect.setVisibility(View.VISIBLE);
        } else if (payType == 4) {
            wxWebSelect.setVisibility(View.VISIBLE);
        } else if (payType == 16) {
            wxAppSelect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh bottom sheet on each call. The tick list and view map are emptied before the
     * rows are rebuilt, so ticks made without confirming are dropped and each row's tick is
     * restored from the ids in SdkState.
     */
    public void showRedEnvelopeMenu() {
        dialog = new Dialog(this, ResourceUtil.getStyleId(this, "ActionSheetDialogStyle"));
        View menuView = View.inflate(this, ResourceUtil.getLayoutId(this,
                "sf_red_envelope_list"), null);

        LinearLayout layout = (LinearLayout) menuView
                .findViewById(this.getResourceId("red_envelope_bar"));

        mUseRedEnvelopeConfirmButton = (TextView) menuView
                .findViewById(this.getResourceId("confirm_button"));

        mUseRedEnvelopeConfirmButton.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Replaces the stored ids with exactly the ticked set, so unticked envelopes are
                // removed, and only then requests new amounts.
                SdkState.clearRedEnvelopeIds();
                for (PayOption payOption_item: (ArrayList<PayOption>)mSelectRedInfoArr) {
                    SdkState.addRedEnvelopeId(payOption_item.id);
                }
                dialog.dismiss();
                useRedEnvelope();
            }
        });



        this.mSelectRedInfoArr.clear();
        this.mSelectButtonMap.clear();
        // Adds one row per PayOption, available or not; addRedEnvelopeList also puts previously
        // confirmed envelopes back into mSelectRedInfoArr.
        for (PayOption item : PayInfoManager.getInstance().payOptions) {
            this.addRedEnvelopeList(layout, item);
        }



        dialog.setContentView(menuView);
        Window menuWindow = dialog.getWindow();

        WindowManager.LayoutParams lp = menuWindow.getAttributes();
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The sheet spans the full width and three fifths of the screen height: a screen 1920px
        // tall gives 1152px.
        lp.height=(dm.heightPixels*3/5);
        menuWindow.setAttributes(lp);
        menuWindow.setGravity(Gravity.BOTTOM);


        dialog.show();
    }

    /**
     * Adds one envelope row plus a spacer. A status of 0 gives a tappable available row; any other
     * status gives a disabled row that shows the unavailable reason.
     */
    private void addRedEnvelopeList(LinearLayout parent, final PayOption payOption) {
        View list_view = null;
        if (Integer.valueOf(payOption.status) == 0) {
            // The amount is shown with two decimals, rounding half up: 150 becomes 1.50.
            list_view = View.inflate(this, ResourceUtil.getLayoutId(this,
                    "sf_available_red_list_item"), null);
            ((TextView) ResourceUtil.findViewByName(this, list_view,
                    "red_amount")).setText(new BigDecimal(payOption.amount).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toString());

            TextView itemNameView = (TextView) ResourceUtil.findViewByName(this, list_view,
                    "red_condition");

            // The condition is shown divided by 100, so 5000 shows as 50, the same as in the
            // unavailable branch.
            String conditionInfo = String.format(ResourceUtil.getString(this, "sf_red_envelope_condition"), payOption.condition / 100);
            itemNameView.setText(conditionInfo);

            TextView timeView = (TextView) ResourceUtil.findViewByName(this, list_view,
                    "red_time");
            // An expireTime of 0 hides the date row; any other value is formatted as a yyyy-MM-dd
            // date in the device's default time zone.
            if (payOption.expireTime != 0) {
                String timeStr = new SimpleDateFormat("yyyy-MM-dd").format(payOption.expireTime);
                String info = String.format(ResourceUtil.getString(this, "sf_red_envelope_outdate"), timeStr);
                timeView.setText(info);
            } else {
                timeView.setVisibility(View.GONE);
            }

            ImageView imageView = (ImageView) ResourceUtil.findViewByName(this, list_view, "selector");
            // Every available row is mapped, but only ids already confirmed in SdkState start
            // ticked and go back into the selection.
            mSelectButtonMap.put(payOption.id, imageView);
            if (SdkState.getRedEnvelopeIds().contains(payOption.id)){
                this.mSelectRedInfoArr.add(payOption);
                imageView.setImageDrawable(ResourceUtil.getDrawable(this, "sf_pay_type_selected"));
            }


            list_view.setOnClickListener(new DoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // A new tick is allowed while the envelopes already ticked sum to less than
                    // the total price, so the last one can overshoot: a total of 1000 with 600
                    // ticked lets a 500 envelope in (sum 1100), after which further ticks only
                    // show a toast.
                    if (!mSelectRedInfoArr.contains(payOption)) {
                        long amount = 0;
                        for (int i = 0;i < mSelectRedInfoArr.size(); i++){
                            amount += ((PayOption)mSelectRedInfoArr.get(i)).amount;
                        }
                        if (amount < SdkState.getTotalPrice()) {
                            mSelectRedInfoArr.add(payOption);
                            if  (mSelectButtonMap.get(payOption.id) != null)
                                ((ImageView)mSelectButtonMap.get(payOption.id)).setImageDrawable(ResourceUtil.getDrawable(YijiePayActivity.this, "sf_pay_type_selected"));
                        } else {
                            // The toast is posted through runOnUiThread; the Thread wrapper serves
                            // only as the Runnable and is never started.
                            YijiePayActivity.this.runOnUiThread(new Thread(new Runnable(){
                                @Override
                                public void run() {

                                    Toast.makeText(YijiePayActivity.this,"已满足抵扣金额！",Toast.LENGTH_LONG).show();
                                }
                            }));
                        }
                    } else {
                        // Tapping a ticked row unticks it, whatever the running sum.
                        mSelectRedInfoArr.remove(payOption);
                        if  (mSelectButtonMap.get(payOption.id) != null)
                            ((ImageView)mSelectButtonMap.get(payOption.id)).setImageDrawable(ResourceUtil.getDrawable(YijiePayActivity.this, "sf_pay_type_unselected"));

                        }

                }
            });

        } else {
            // Unavailable rows get no click listener and are disabled, so they never enter the
            // selection.
            list_view = View.inflate(this, ResourceUtil.getLayoutId(this,
                    "sf_unavailable_red_list_item"), null);
            ((TextView) ResourceUtil.findViewByName(this, list_view,
                    "red_amount")).setText(new BigDecimal(payOption.amount).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toString());

            TextView itemNameView = (TextView) ResourceUtil.findViewByName(this, list_view,
                    "red_condition");

            String conditionInfo = String.format(ResourceUtil.getString(this, "sf_red_envelope_condition"), payOption.condition / 100);
            itemNameView.setText(conditionInfo);

            TextView timeView = (TextView) ResourceUtil.findViewByName(this, list_view,
                    "red_time");
            String timeStr = new SimpleDateFormat("yyyy-MM-dd").format(payOption.expireTime);
            String info = String.format(ResourceUtil.getString(this, "sf_red_envelope_outdate"), timeStr);
            timeView.setText(info);
            // An expireTime of 0 hides the date row, as for available rows.
            if (payOption.expireTime == 0) {
                timeView.setVisibility(View.GONE);
            }
            ((TextView) ResourceUtil.findViewByName(this, list_view, "unavailable_reason")).setText(payOption.unavailableReason);
            list_view.setEnabled(false);
        }
        parent.addView(list_view);
        // A 25px spacer, measured in pixels rather than dp, follows every row of either kind.
        parent.addView(new LinearLayout(this),new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,25));
    }




    private void notifyRedEnvelope(View oldview, PayOption itemInfo) {
    }

    /**
     * Asks PayInfoManager for amounts matching the ids now in SdkState and redraws on the
     * callback. A positive envelope deduction replaces the count text with a red negative amount.
     * A deduction of zero or less falls back to the count styling, or to the sf_null text when
     * there are no envelopes. On failure the pay listener gets GET_PAY_INFO_FAIL and the screen
     * closes.
     */
    final void useRedEnvelope() {
        PayInfoManager.getInstance().requestPayAmounts(this, new YJInfoListener() {
            @Override
            public void onCallBack(int resultCode, String msg) {
                if (resultCode == YJResultData.REQUST_SUCCESS) {
                    long currencyPay = SdkState.getCurrencyPay();
                    if (currencyPay <= 0) {
                        if (SdkState.getRedPacketCount() != 0) {
                            redEnvelope.setBackgroundColor(Color.parseColor("#ea5148"));
                            redEnvelopeIcon.setVisibility(View.VISIBLE);
                            redEnvelopeCount.setTextColor(Color.WHITE);
                            redEnvelopeCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            String info = String.format(ResourceUtil.getString(YijiePayActivity.this, "sf_red_envelope_info"), SdkState.getRedPacketCount());
                            redEnvelopeCount.setText(info);
                        } else {
                            redEnvelope.setBackgroundColor(Color.WHITE);
                            redEnvelopeIcon.setVisibility(View.GONE);
                            redEnvelopeCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            redEnvelopeCount.setTextColor(Color.parseColor("#8a8a8a"));
                            redEnvelopeCount.setText(ResourceUtil.getString(YijiePayActivity.this, "sf_null"));
                        }
                    } else {
                        redEnvelope.setBackgroundColor(Color.WHITE);
                        redEnvelopeIcon.setVisibility(View.GONE);

                        redEnvelopeCount.setTextColor(Color.parseColor("#FFC93437"));
                        redEnvelopeCount.setText("-¥" + currencyPay / 100.0);
                        redEnvelopeCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    }
                    // The wallet and remaining amounts are re-read after the request so these rows
                    // match what it returned; the offer is recomputed the same way as in onCreate.
                    walletPay = SdkState.getWalletPay();
                    actualPay = SdkState.getActualPay();
                    walletView.setText("-¥" + walletPay / 100.0);
                    payResult.setText("¥" + String.valueOf(actualPay / 100.0));
                    long offerAmount = SdkState.getTotalPrice() - SdkState.getActualPay();

                    String offer = String.format(ResourceUtil.getString(YijiePayActivity.this, "sf_offer"))

                            + (offerAmount / 100.0);
                    offerView.setText(offer);

                    payPriceView.setText("¥" + String.valueOf(actualPay / 100.0));
                } else {
                    payListener.payFail(YJResultData.GET_PAY_INFO_FAIL, msg);
                    YijiePayActivity.this.finish();
                }
            }
        });

    }

}
