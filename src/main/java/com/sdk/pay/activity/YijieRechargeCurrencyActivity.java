/*
 * Shows a recharge screen where the user picks one of six fixed yuan amounts, a pay channel and
 * optionally a red envelope, then starts payment. Picking an amount stores its price in SdkState
 * and asks PayInfoManager for pay info; that callback, like the one in useRedEnvelope, redraws the
 * wallet deduction, the amount to pay and the offer from SdkState. Pay channel rows come from the
 * SdkState channel bit flags, and refreshPayType shows the selector mark on one of them. The pay
 * button passes selectPayType to PayLauncher and forwards the result to the listener taken from
 * PayManager; both back paths report a cancel. onCreate binds every view that the later callbacks
 * write to, so they rely on it having run.
 */
package com.sdk.pay.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.sdk.yijie.sdk.SdkState;

import java.text.SimpleDateFormat;

/**
 * Recharge screen for buying balance in fixed yuan amounts. All money values from SdkState and
 * SdkState are in cents and are divided by 100 only for display. Failures and cancels go to the
 * PayManager listener.
 */
public class YijieRechargeCurrencyActivity extends Activity {
    private GridView priceGrid;
    private ImageView wxWebSelect;
    private ImageView wxAppSelect;
    private ImageView alipayWebSelect;
    private ImageView alipayAppSelect;
    /**
     * Stays 0 until a channel is enabled or clicked, then holds one of the flags 2, 8, 4 or 16,
     * which is what the pay button sends unless nothing is left to pay.
     */
    int selectPayType = 0;
    /**
     * Chosen amount in yuan, taken from priceMap, not in cents.
     */
    int selectPrice = 0;
    /**
     * Cached copies of the SdkState wallet deduction and remaining amount in cents; actualPay is
     * what the pay button tests against 0.
     */
    long walletPay = 0;
    long actualPay = 0;
    TextView payOfferView;
    TextView payPriceView;
    TextView walletView;
    /**
     * Grid position to yuan amount, e.g. position 2 gives 50, stored as 5000 cents in SdkState.
     */
    int[] priceMap = { 5,10,50,100,200,500};
    /**
     * Set once in onCreate from PayManager; every pay result, cancel and pay info failure on this
     * screen is reported through this field.
     */
    YJPayListener payListener;
    RelativeLayout redEnvelope;
    ImageView redEnvelopeIcon;
    TextView redEnvelopeCount;
    /**
     * The red envelope sheet, replaced by a new Dialog on each showRedEnvelopeMenu call and
     * dismissed when an available envelope row is clicked.
     */
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "sf_charge_layout"), null);
        setContentView(view);
        payListener = PayManager.getInstance().payListener;

        View btnBack = view.findViewById(this
                .getResourceId("btn_back"));
        btnBack.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (PayManager.getInstance().payListener != null) {
                    payListener.payFail(YJResultData.PAY_CANCEL,
                            "pay cancel");
                }
                finish();
            }
        });



        TextView balanceName = (TextView) findViewById(this.getResourceId("balance_name"));
        balanceName.setText(ResourceUtil.getString(this, "sf_currency_balance"));
        TextView balance=(TextView) findViewById(this.getResourceId("balance"));
        // Integer balance in cents is shown as a decimal, e.g. 1234 becomes 12.34 followed by the
        // unit suffix.
        balance.setText(SdkState.currencyBalance/100.0+"\u5143");

        TextView rateView = (TextView)findViewById(this.getResourceId("recharge_rate"));

        // Rate is passed to the format string in tenths, e.g. a pay rate of 85 is shown as 8.5.
        double rateNum=SdkState.getPayRate()/10.0;
        rateView.setText(String.format(ResourceUtil.getString(this, "sf_recharge_discount"), rateNum));

        // The discount label is hidden, but keeps its space, when SdkState.payRate is exactly
        // 100.
        if(SdkState.payRate==100) rateView.setVisibility(View.INVISIBLE);
        PriceGridAdapter priceAdapter = new PriceGridAdapter(this);
        priceGrid = (GridView) view.findViewById(this
                .getResourceId("select_price"));
        priceGrid.setAdapter(priceAdapter);
        // A transparent selector keeps the grid's own highlight from covering the backgrounds that
        // the click handler sets.
        priceGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Redraws the row highlight by hand: the clicked cell gets the selected background
                // and every other child of the grid, matched by child index against the position,
                // gets the unselected one.
                parent.postInvalidate();
                view.setBackgroundResource(ResourceUtil.getDrawableId(YijieRechargeCurrencyActivity.this, "sf_price_selected"));
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (i != position) {
                        parent.getChildAt(i).setBackgroundResource(ResourceUtil.getDrawableId(YijieRechargeCurrencyActivity.this, "sf_price_unselected"));
                    }
                }
                selectPrice = priceMap[position];
                // The cast to long comes before the multiply, so 200 yuan is stored as 20000
                // cents.
                SdkState.setPrice((long) selectPrice * 100);
                // The reply comes back in onCallBack; until then the totals on screen still show
                // the previous amount.
                PayInfoManager.getInstance().requestPayInfo(YijieRechargeCurrencyActivity.this, new YJInfoListener() {

                    @Override
                    public void onCallBack(int errorCode, String extra) {
                        // On success the red envelope bar and all three totals are redrawn from
                        // the new SdkState values. Any other code reports failure 4 with the
                        // server text and closes the screen.
                        if (errorCode == YJResultData.REQUST_SUCCESS) {
                            if(SdkState.getRedPacketCount()!=0 ){
                                redEnvelope.setBackgroundColor(Color.parseColor("#ea5148"));
                                redEnvelopeIcon.setVisibility(View.VISIBLE);
                                redEnvelopeCount.setTextColor(Color.WHITE);
                                redEnvelopeCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                String text = String.format(ResourceUtil.getString(YijieRechargeCurrencyActivity.this, "sf_red_envelope_info"), SdkState.getRedPacketCount());
                                redEnvelopeCount.setText(text);
                            } else {
                                redEnvelope.setBackgroundColor(Color.WHITE);
                                redEnvelopeIcon.setVisibility(View.GONE);
                                redEnvelopeCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                redEnvelopeCount.setTextColor(Color.parseColor("#8a8a8a"));
                                redEnvelopeCount.setText(ResourceUtil.getString(YijieRechargeCurrencyActivity.this, "sf_null"));
                            }

                            walletPay = SdkState.getWalletPay();
                            walletView.setText("-\u00A5" + String.valueOf(((double)walletPay)/100));
                            actualPay = SdkState.getActualPay();
                            payPriceView.setText("\u00A5" + String.valueOf(((double)actualPay)/100));
                            // Offer is the total minus what is left to pay, e.g. total 10000 and
                            // actual 9000 give 1000, appended as "10.0" after the sf_offer text.
                            long deltaPrice = SdkState.getTotalPrice() - SdkState.getActualPay();
                            // String.format with no arguments only returns the resource text with
                            // its format escapes resolved.
                            String priceRemain = String.format(ResourceUtil.getString(YijieRechargeCurrencyActivity.this, "sf_offer"));
                            priceRemain += ((double) deltaPrice / 100);
                            payOfferView.setText(priceRemain);
                        } else {
                            payListener.payFail(YJResultData.GET_PAY_INFO_FAIL, extra);
                            finish();
                        }
                    }
                });
            }
        });

        RelativeLayout payWallet = (RelativeLayout)findViewById(this.getResourceId("pay_wallet_bar"));
        walletView = (TextView) payWallet.findViewById(this.getResourceId("pay_wallet_price"));
        payPriceView = (TextView) findViewById(this.getResourceId("pay_remain"));
        payOfferView = (TextView) findViewById(this.getResourceId("pay_offer"));

        Button pay = (Button) view.findViewById(getResourceId("pay_button"));
        pay.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // nothing left to pay: use pay type 128, keeping the chosen type for a later price
                PayLauncher.getInstance().pay(YijieRechargeCurrencyActivity.this, actualPay == 0 ? 128 : selectPayType, new YJPayListener() {
                    @Override
                    public void paySuccess(String transInfo) {
                        payListener.paySuccess(transInfo);
                    }
                    @Override
                    public void payFail(int errorCode, String extra) {
                        payListener.payFail(errorCode, extra);
                    }
                });
            }
        });
        // Binds redEnvelope, redEnvelopeIcon and redEnvelopeCount, which the grid callback and the
        // envelope rows write to.
        addRedEnvelopeView((LinearLayout)findViewById(this.getResourceId("red_envelope_bar")));
        LinearLayout payTypeLayout = (LinearLayout) view.findViewById(this.getResourceId("pay_type_bar"));
        // bit flags of the enabled pay types; the first enabled one is preselected
        long payType = SdkState.getPayChannels();
        // The order of these checks sets the preselection priority 2, 8, 4, 16; e.g. flags 12 (8
        // and 4) add both rows and preselect 8.
        if((payType & 2) != 0){
            View payTypeRow = addPayTypeView(payTypeLayout, 2);
            alipayWebSelect = (ImageView) ResourceUtil.findView(this, payTypeRow, "selector");
            if (selectPayType == 0) {
                selectPayType = 2;
            }
        }
        if ((payType & 8) != 0) {
            View payTypeRow = addPayTypeView(payTypeLayout, 8);
            alipayAppSelect = (ImageView) ResourceUtil.findView(this, payTypeRow, "selector");
            if (selectPayType == 0) {
                selectPayType = 8;
            }
        }
        if ((payType & 4) != 0) {
            View payTypeRow = addPayTypeView(payTypeLayout, 4);
            wxWebSelect = (ImageView) ResourceUtil.findView(this, payTypeRow, "selector");
            if (selectPayType == 0) {
                selectPayType = 4;
            }
        }
        if ((payType & 16) != 0) {
            // The 16 row is added only when all four WXfg values are non-empty; otherwise the flag
            // is ignored, no row appears and wxAppSelect stays null.
            if(!WXfg.APPID.isEmpty() && !WXfg.APP_SECRET.isEmpty()
                    && !WXfg.MCHID.isEmpty() && !WXfg.APIKEY.isEmpty()) {
                View payTypeRow = addPayTypeView(payTypeLayout, 16);
                wxAppSelect = (ImageView) ResourceUtil.findView(this, payTypeRow, "selector");
                if (selectPayType == 0) {
                    selectPayType = 16;
                }
            }
        }
        // With no channel enabled selectPayType is still 0, so this call only hides marks.
        refreshPayType(selectPayType);
        // The first amount is assumed here, but SdkState's price is not set until a grid cell is
        // clicked, so the totals below show whatever SdkState already holds.
        selectPrice = priceMap[0];
        walletPay = SdkState.getWalletPay();
        walletView.setText("-\u00A5" + String.valueOf(((double)walletPay)/100));
        actualPay = SdkState.getActualPay();
        payPriceView.setText("\u00A5" + String.valueOf(((double)actualPay)/100));
        // Same offer formula as the grid callback and useRedEnvelope: total minus actual pay, in
        // cents, shown divided by 100.
        long deltaPrice = SdkState.getTotalPrice() - SdkState.getActualPay();
        String priceRemain = String.format(ResourceUtil.getString(this,  "sf_offer"));
        priceRemain += ((double)deltaPrice)/100;
        payOfferView.setText(priceRemain);
    }

    protected int getResourceId(String idName) {
        return ResourceUtil.getId(this, idName);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A cancel is reported after the default back handling, as with the back button.
        payListener.payFail(YJResultData.PAY_CANCEL, "pay cancel");
        finish();
    }


    /**
     * Inflates one channel row and fills its icon, name and info text for the flag; a flag outside
     * 2, 8, 4 and 16 keeps the layout's defaults. A click stores the flag as the selection and
     * redraws the marks. The row is returned so the caller can bind its selector image to the
     * matching field.
     */
    private View addPayTypeView(final LinearLayout parent, final int payType) {
        int payTypeLayout = ResourceUtil.getLayoutId(this, "sf_pay_type_layout");

        View child = View.inflate(this, payTypeLayout, null);
        ImageView payIcon = (ImageView) ResourceUtil.findView(this, child, "pay_icon");
        TextView payTypeName = (TextView) ResourceUtil.findView(this, child, "pay_type_name");
        TextView payTypeInfo = (TextView) ResourceUtil.findView(this, child, "pay_type_info");

        if (payType == 2) {
            payIcon.setImageResource(ResourceUtil.getDrawableId(this, "sf_zfb_pay"));
            payTypeName.setText(ResourceUtil.getString(this, "sf_alipay_web"));
            payTypeInfo.setText(ResourceUtil.getString(this, "sf_alipay_info"));
        } else if (payType == 8) {
            payIcon.setImageResource(ResourceUtil.getDrawableId(this, "sf_zfb_pay"));
            payTypeName.setText(ResourceUtil.getString(this, "sf_alipay"));
            payTypeInfo.setText(ResourceUtil.getString(this, "sf_alipay_info"));
        } else if (payType == 4) {
            payIcon.setImageResource(ResourceUtil.getDrawableId(this, "sf_wx_pay"));
            payTypeName.setText(ResourceUtil.getString(this, "sf_wx_web"));
            payTypeInfo.setText(ResourceUtil.getString(this, "sf_wx_pay_info"));
        } else if (payType == 16) {
            payIcon.setImageResource(ResourceUtil.getDrawableId(this, "sf_wx_pay"));
            payTypeName.setText(ResourceUtil.getString(this, "sf_wx_pay"));
            payTypeInfo.setText(ResourceUtil.getString(this, "sf_wx_pay_info"));
        }

        child.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                selectPayType = payType;
                refreshPayType(selectPayType);
            }
        });

        parent.addView(child);
        return child;
    }

    /**
     * Hides the mark of every row that was added, then shows only the one for payType; the null
     * checks skip channels that got no row.
     */
    final void refreshPayType(int payType) {
        if (alipayWebSelect != null)
            alipayWebSelect.setVisibility(View.INVISIBLE);
        if (alipayAppSelect != null)
            alipayAppSelect.setVisibility(View.INVISIBLE);
        if (wxWebSelect != null)
            wxWebSelect.setVisibility(View.INVISIBLE);
        if (wxAppSelect != null)
            wxAppSelect.setVisibility(View.INVISIBLE);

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

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, gained or lost, moving focus back to the price grid and its
        // selection to the first item.
        priceGrid.requestFocus();
        priceGrid.setSelection(0);
    }

    /**
     * Builds a bottom sheet listing every PayOption held by PayInfoManager; its top selector is
     * marked when the stored red envelope id is 0, otherwise unmarked.
     */
    public void showRedEnvelopeMenu(){
        dialog = new Dialog(this,
                ResourceUtil.getStyleId(this, "ActionSheetDialogStyle"));
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "sf_red_envelope_list"), null);

        LinearLayout root =(LinearLayout)view.findViewById(this.getResourceId("red_envelope_bar"));
        ImageView selector = (ImageView)view.findViewById(this.getResourceId("selector"));
        if(SdkState.getRedEnvelopeId() == 0){
            selector.setImageDrawable(ResourceUtil.getDrawable(this, "sf_pay_type_selected"));
        }else{
            selector.setImageDrawable(ResourceUtil.getDrawable(this, "sf_pay_type_unselected"));
        }
        for(final PayOption option : PayInfoManager.getInstance().payOptions){
            addRedEnvelopeList(root, option);
        }
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // Full width, docked to the bottom, and 300 px shorter than the screen, e.g. a 1920 px
        // tall screen gives a 1620 px sheet.
        lp.y = 0;

        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = displayMetrics.heightPixels-300;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Adds one envelope row and a spacer; status 0 gives a clickable row, any other status gives a
     * disabled row that shows the unavailable reason.
     */
    private void addRedEnvelopeList(LinearLayout parent, final PayOption option){
        View child;
        if(Integer.valueOf(option.status)==0){
             child = View.inflate(this, ResourceUtil.getLayoutId(this, "sf_available_red_list_item"), null);

            TextView amount=(TextView)ResourceUtil.findView(this, child, "red_amount");
            amount.setText(String.valueOf(option.amount/100));

            TextView condition=(TextView)ResourceUtil.findView(this,child , "red_condition");
            // Condition is the minimum spend, shown through the format string after dividing by
            // 100.
            condition.setText( String.format(ResourceUtil.getString(this, "sf_red_envelope_condition"), option.condition/100));

            TextView time=(TextView)ResourceUtil.findView(this, child, "red_time");
            String pattern = "yyyy-MM-dd";
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Only the day of expireTime is shown, in the yyyy-MM-dd pattern.
            String expireDate = format.format(option.expireTime);
            time.setText(String.format(ResourceUtil.getString(this, "sf_red_envelope_outdate"),expireDate));

            ImageView selector = (ImageView)ResourceUtil.findView(this,child,"selector");
            // Marks the row whose id matches the envelope already stored in SdkState.
            if(option.id==SdkState.getRedEnvelopeId()){
                selector.setImageDrawable(ResourceUtil.getDrawable(this, "sf_pay_type_selected"));
            }

            child.setOnClickListener(new DoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Stores the chosen id first so the amounts request below uses it, then shows
                    // the envelope value in the bar, e.g. amount 500 reads -5.0 after the currency
                    // sign, and closes the sheet.
                    SdkState.setRedEnvelopeId(option.id);
                    redEnvelope.setBackgroundColor(Color.WHITE);
                    redEnvelopeIcon.setVisibility(View.GONE);
                    redEnvelopeCount.setTextColor(Color.BLACK);
                    redEnvelopeCount.setText("-\u00A5"+((double)option.amount)/100);
                    redEnvelopeCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    dialog.dismiss();
                    // Requests new amounts because the envelope changes the wallet deduction and
                    // the amount to pay.
                    useRedEnvelope();

                }
            });
        }else{
             child = View.inflate(this, ResourceUtil.getLayoutId(this, "sf_unavailable_red_list_item"), null);

            TextView amount=(TextView)ResourceUtil.findView(this, child, "red_amount");
            amount.setText(String.valueOf(option.amount/100));

            TextView condition=(TextView)ResourceUtil.findView(this,child , "red_condition");
            condition.setText(String.format(ResourceUtil.getString(this, "sf_red_envelope_condition"), option.condition/100));

            TextView time=(TextView)ResourceUtil.findView(this, child, "red_time");
            String pattern = "yyyy-MM-dd";
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            String expireDate = format.format(option.expireTime);
            time.setText(String.format(ResourceUtil.getString(this, "sf_red_envelope_outdate"), expireDate));

            TextView reason=(TextView)ResourceUtil.findView(this, child, "unavailable_reason");
            reason.setText(option.unavailableReason);
            // Disabled and given no click listener, so it cannot change the stored envelope.
            child.setEnabled(false);
        }

        parent.addView(child);
        // An empty 10 px tall LinearLayout acts as a gap after each row.
        LinearLayout lineLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,10);
        parent.addView(lineLayout, params);
    }

    /**
     * Inflates the envelope entry bar, binds its three views to fields and opens the envelope
     * sheet on click. When the count is non-zero it gets the red style with the count text;
     * otherwise it keeps the layout's default look until a pay info reply redraws it.
     */
    private View addRedEnvelopeView(final LinearLayout parent) {
        int redEnvelopeLayout = ResourceUtil.getLayoutId(this, "sf_red_envelope");
        View child = View.inflate(this, redEnvelopeLayout, null);
        redEnvelopeIcon = (ImageView) ResourceUtil.findView(this, child, "red_enter_icon");
        redEnvelope=( RelativeLayout) ResourceUtil.findView(this, child, "red_enter_bar");
        redEnvelopeCount=(TextView) ResourceUtil.findView(this, child, "red_enter_info");

         if(SdkState.getRedPacketCount()!=0 ){
             redEnvelope.setBackgroundColor(Color.parseColor("#ea5148"));
             redEnvelopeIcon.setVisibility(View.VISIBLE);
             redEnvelopeCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
             redEnvelopeCount.setTextColor(Color.WHITE);
             String text = String.format(ResourceUtil.getString(this, "sf_red_envelope_info"), SdkState.getRedPacketCount());
             redEnvelopeCount.setText(text);
        }
        child.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showRedEnvelopeMenu();
            }
        });
        parent.addView(child);
        return child;
    }

    /**
     * Uses requestPayAmounts, not requestPayInfo, and on success redraws only the three totals,
     * leaving the envelope bar as the row click set it.
     */
    final void useRedEnvelope(){
        PayInfoManager.getInstance().requestPayAmounts(YijieRechargeCurrencyActivity.this, new YJInfoListener() {

            @Override
            public void onCallBack(int errorCode, String extra) {
                if (errorCode == YJResultData.REQUST_SUCCESS) {

                    walletPay = SdkState.getWalletPay();
                    walletView.setText("-\u00A5" + String.valueOf(((double)walletPay)/100));
                    actualPay = SdkState.getActualPay();
                    payPriceView.setText("\u00A5" + String.valueOf(((double)actualPay)/100));
                    long deltaPrice = SdkState.getTotalPrice() - SdkState.getActualPay();
                    String priceRemain = String.format(ResourceUtil.getString(YijieRechargeCurrencyActivity.this, "sf_offer"));
                    priceRemain += ((double) deltaPrice / 100);
                    payOfferView.setText(priceRemain);
                } else {
                    // On failure it reports the same pay info error as the grid callback and
                    // closes the screen.
                    payListener.payFail(YJResultData.GET_PAY_INFO_FAIL, extra);
                    finish();
                }
            }
        });
    }
}
