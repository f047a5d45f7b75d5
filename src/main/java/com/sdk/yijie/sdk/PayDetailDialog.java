/*
 * Shows one finished payment as a modal dialog: app icon and name, success or failure, time, trade
 * number, total, and the split across wallet, currency, red envelope and cash. All values come
 * from the PayBill given to the constructor and are read when onCreate runs on first show, so
 * later changes to that object do not reach a dialog already built. The ok button closes it
 * through PayDetailCloseClickListener.
 */
package com.sdk.yijie.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class PayDetailDialog extends Dialog {
    /**
     * context supplies the app icon and the result strings, and payInfo is the bill being
     * displayed.
     */
    private Context context;
    private PayBill payInfo;
    private TextView appNameView, payResultView, payTimeView, payTradeView, payTotalView,
            walletView, currencyView, redEnvelopeView, cashView;
    private ImageView appIconView;

    public PayDetailDialog(Context context, PayBill payInfo) {
        super(context, ResourceUtil.getStyleId(context, "sf_dialog_style"));

        // Neither outside touches nor the back key close the dialog, which leaves the ok button as
        // the way out from inside it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.context = context;
        this.payInfo = payInfo;
        // requestFeature must come before setContentView, which runs in
        // onCreate.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    private int resolveId(String key) {
        return ResourceUtil.getId(this.getOwnerActivity(), key);
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this.getContext(), ResourceUtil.getLayoutId(this.getContext(), "snowfish_pay_detail_dialog"), null);
        appIconView = view.findViewById(resolveId("app_icon"));
        appIconView.setImageDrawable(SdkState.getAppIcon(context));

        appNameView = view.findViewById(resolveId("app_name"));
        appNameView.setText(payInfo.appName);
        payResultView = view.findViewById(resolveId("pay_result"));
        payTimeView = view.findViewById(resolveId("pay_time"));
        payTotalView = view.findViewById(resolveId("pay_total"));
        payTradeView = view.findViewById(resolveId("pay_trade"));
        walletView = view.findViewById(resolveId("wallet"));
        currencyView = view.findViewById(resolveId("currency"));
        redEnvelopeView = view.findViewById(resolveId("red_envelope"));
        cashView = view.findViewById(resolveId("cash"));

        // Only status 1 counts as success; any other value, such as 0 or 2, shows the failure
        // text.
        if (payInfo.status == 1)
            payResultView.setText(ResourceUtil.getString(context, "sf_pay_success"));
        else {
            payResultView.setText(ResourceUtil.getString(context, "sf_pay_fail"));
        }
        // time is read as epoch milliseconds, as Date(long) expects. A value in seconds would
        // print a time near the 1970 epoch.
        Date date = new Date(payInfo.time);

        // SimpleDateFormat uses the device's default time zone and locale, so one stored instant
        // shows different clock times in different zones.
        String formatDate = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(date);
        payTimeView.setText(formatDate);
        payTradeView.setText(payInfo.tradeNo);
        payTotalView.setText(payInfo.amount);
        // String.valueOf turns each amount into text; if a field is an int, passing it straight to
        // setText would have it taken as a string resource id.
        walletView.setText(String.valueOf(payInfo.wallet));
        currencyView.setText(String.valueOf(payInfo.currency));
        redEnvelopeView.setText(String.valueOf(payInfo.redpay));
        cashView.setText(String.valueOf(payInfo.cash));

        view.findViewById(resolveId("ok")).setOnClickListener(new PayDetailCloseClickListener(this));
        this.setContentView(view);
    }
}
