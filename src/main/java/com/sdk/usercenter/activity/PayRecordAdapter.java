/*
 * Turns the bills list into rows of a list view. rebuildItems wraps each bill in a PayRecordItem
 * of type 0, and getCount, getItem and getView read only those wrappers. getView builds a new row
 * on each call and fills it with the app icon and name plus the bill's amount, status, trade
 * number and time. reloadList rebuilds the wrappers from the list given to the constructor and
 * then redraws, so callers change that same list and then call reloadList.
 */
package com.sdk.usercenter.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.yijie.sdk.AppInfoUtil;
import com.sdk.yijie.sdk.PayBill;
import com.sdk.yijie.sdk.PayRecordItem;
import com.sdk.yijie.sdk.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Shows each bill as one row. Rows come from items, not from bills directly, so the list stays
 * empty until rebuildItems has run.
 */
public class PayRecordAdapter extends BaseAdapter {
    private Activity context;
    /**
     * Raw list shared with the caller; rebuildItems casts every element to PayBill, so an element
     * of any other type fails there with a ClassCastException.
     */
    private ArrayList bills;
    private ArrayList<PayRecordItem> items;
    private SimpleDateFormat sdf;

    public PayRecordAdapter(Activity context,ArrayList bills) {
        this.context = context;
        this.bills = bills;
        items = new ArrayList<PayRecordItem>();
        sdf = new SimpleDateFormat("MM", Locale.getDefault());
    }

    /**
     * Clearing first keeps exactly one item per bill when this runs again; without it each reload
     * would append duplicates.
     */
    public void rebuildItems(){
        items.clear();
    	
    	for (PayBill bill:(ArrayList<PayBill>)bills){
            items.add(new PayRecordItem(0, bill));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	PayRecordItem item = (PayRecordItem) getItem(position);
        // Only type 0 rows are filled; for any other type the convertView passed in is returned
        // unchanged.
        if (item.type == 0){
            // A new row is inflated on every call, so a recycled convertView is discarded rather
            // than refilled.
            convertView = View.inflate(context, ResourceUtil.getLayoutId(context, "snowfish_pay_item"), null);
            ((ImageView)ResourceUtil.findViewByName(context, convertView, "app_icon")).setImageDrawable(AppInfoUtil.getAppIcon(context));
            ((TextView)ResourceUtil.findViewByName(context, convertView, "app_name")).setText(item.bill.appName);
            ((TextView)ResourceUtil.findViewByName(context, convertView, "pay_amount")).setText("￥"+item.bill.amount); //金额
            TextView tv_state =  (TextView)ResourceUtil.findViewByName(context, convertView, "pay_result"); //状态
            // Status 1 counts as paid and shows grey success text; every other value shows orange
            // failure text.
            if (item.bill.status == 1){
                tv_state.setTextColor(Color.parseColor("#b3b3b3"));
                tv_state.setText(ResourceUtil.getString(context, "sf_pay_success"));
            }else{
                tv_state.setTextColor(Color.parseColor("#FCB634"));
                tv_state.setText(ResourceUtil.getString(context, "sf_pay_fail"));
            }
            ((TextView)ResourceUtil.findViewByName(context, convertView, "pay_trade")).setText(String.format(ResourceUtil.getString(context, "sf_pay_order"), item.bill.tradeNo));
            TextView tv_time =  (TextView)ResourceUtil.findViewByName(context, convertView, "pay_time"); //时间
            // bill.time is read as epoch milliseconds, and each field below is formatted in the
            // device's default time zone.
            Date date = new Date(item.bill.time);
            SimpleDateFormat sdf = new SimpleDateFormat("MM");
            String month = sdf.format(date);
            sdf = new SimpleDateFormat("dd");
            String day = sdf.format(date);
            sdf = new SimpleDateFormat("HH:mm");
            String time = sdf.format(date);
            String daytime = String.format(ResourceUtil.getString(context, "sf_pay_daytime"), time);
            // The label reads a two-digit month, then 月, then a two-digit day, followed by
            // sf_pay_daytime with the 24-hour HH:mm inserted.
            String month_day = month+"月"+day;
            tv_time.setText(month_day+daytime);
        }
    	
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, matching the 0 and 1 values read from item.type; getItemViewType must
        // always return a value below this count.
        return 2;
    }

    
    @Override
    public boolean isEnabled(int position) {
        PayRecordItem item = (PayRecordItem) getItem(position);
        // Type 1 items cannot be clicked; type 0 falls back to BaseAdapter, which enables every
        // row.
        return item.type==1?false:super.isEnabled(position);
    }

	public void reloadList(ArrayList data) {
		// Rebuilds from the bills list held since construction, not from data, and only then
		// redraws.
		rebuildItems();
		super.notifyDataSetChanged();
	}

}
