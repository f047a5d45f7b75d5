/*
 * Supplies a grid of six fixed price tiers, one cell per tier, each sized so that two rows fill
 * the parent's height after a 23dp allowance. Each new cell shows the tier's currency label and an
 * offer price line. The first cell starts with the selected background and the others with the
 * unselected one.
 */
package com.sdk.pay.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sdk.yijie.sdk.ResourceUtil;
import com.sdk.yijie.sdk.SdkState;

public class PriceGridAdapter extends BaseAdapter {
    private final int[] priceMap = {5, 10, 50, 100, 200, 500};

    /**
     * Display labels, index-aligned with priceMap; both arrays must keep the same length, since
     * getCount reads only priceMap.
     */
    private final String[] currencyPriceMap = {"5", "10", "50", "100", "200", "500"};

    private Activity activity;

    public PriceGridAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return priceMap.length;
    }

    @Override
    public Object getItem(int i) {
        return i >= getCount() ? null : i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(activity, ResourceUtil.getLayoutId(activity, "sf_select_price_layout"), null);
            // Height example: a 600px parent with 23dp at density 2 (46px) gives (600-46)/2 =
            // 277px per cell.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (viewGroup.getHeight() - SdkState.dipToPx(activity, 23.0F)) / 2));
            TextView textView = (TextView) ResourceUtil.findViewByName(activity, view, "currency");
            textView.setText(currencyPriceMap[i]);

            TextView textView_price = (TextView) ResourceUtil.findViewByName(activity, view, "pay_amount");

            String offer_price = ResourceUtil.getString(activity, "sf_offer_price") + priceMap[i] + "元";
            // With order type 1 the shown price is scaled by the pay rate as a percentage: tier 10
            // at rate 80 gives 10*80/100.0 = 8.0.
            offer_price = SdkState.getOrderType() == 1 ? ResourceUtil.getString(activity, "sf_offer_price") + (priceMap[i]*SdkState.getPayRate())/100.0  + "元" : offer_price;


            textView_price.setText(offer_price);

            if (i == 0) {
                view.setBackgroundResource(ResourceUtil.getDrawableId(activity, "sf_price_selected"));
            } else {
                view.setBackgroundResource(ResourceUtil.getDrawableId(activity, "sf_price_unselected"));
            }
        } else {
            // Recycled cells get their height recomputed, so they follow the parent's current
            // height.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (viewGroup.getHeight() - SdkState.dipToPx(activity, 23.0F)) / 2));
        }
        return view;
    }
}
