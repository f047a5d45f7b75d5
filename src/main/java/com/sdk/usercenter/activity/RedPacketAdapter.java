/*
 * Shows red packet offers from a shared list as list rows, one PayOption per position. getView
 * fills each row with the amount, the usage condition and, when one is set, the expiry date. A
 * Handler owned by the adapter turns result codes sent through sendMessage into a toast, and on
 * success also refreshes the list.
 */
package com.sdk.usercenter.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.yijie.sdk.PayOption;
import com.sdk.yijie.sdk.ResourceUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RedPacketAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, so changes made to it elsewhere appear after
     * notifyDataSetChanged.
     */
    ArrayList redData = new ArrayList();
    private final static int REQUST_SUCCESS = 0;
    private final static int REQUST_FAIL = 1;
    private final static int NETWORK_ERROR = 2;
    Context context;

    public RedPacketAdapter(Context context, ArrayList data) {
        this.context = context;
        this.redData = data;
    }

   
    /**
     * Built with no Looper argument, so it handles messages on the thread that created the
     * adapter; when that is the UI thread, the refresh and toasts run there.
     */
    private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REQUST_SUCCESS:
				notifyDataSetChanged();
				Toast.makeText(context, ResourceUtil.getString(context, "sf_receive_success"),
						Toast.LENGTH_LONG).show();
				break;
			case REQUST_FAIL:
				Toast.makeText(context, ResourceUtil.getString(context, "sf_receive_fail"),
						Toast.LENGTH_LONG).show();
				break;
			case NETWORK_ERROR:
				Toast.makeText(context, ResourceUtil.getString(context, "sf_network_error"),
						Toast.LENGTH_LONG).show();
				break;
			}
		}
    };
    
    /**
     * Posts the code to mHandler instead of acting directly, so a caller on another thread can
     * report a result; obj is carried but handleMessage does not read it.
     */
    private void sendMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		mHandler.sendMessage(msg);
	
	}

    @Override
    public int getCount() {
        return redData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    
    
    @SuppressLint("ViewHolder")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	// The cast requires every element of the list to be a PayOption.
    	final PayOption option = (PayOption) redData.get(position);
        convertView = View.inflate(context, ResourceUtil.getLayoutId(context, "snowfish_redpacket_list_item"), null);
        //红包
        TextView tv_amount = (TextView) ResourceUtil.findViewByName(context, convertView, "red_amount");
        // amount is held in hundredths; dividing by 100 at scale 2 with HALF_UP turns 1050 into
        // "10.50" and 5 into "0.05".
        tv_amount.setText(new BigDecimal(option.amount).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toString());
       //补充说明 满减
        TextView tv_condition = (TextView) ResourceUtil.findViewByName(context, convertView, "red_condition");
        // condition is also divided by 100 before it fills the sf_red_envelope_condition pattern.
        tv_condition.setText(String.format(ResourceUtil.getString(context, "sf_red_envelope_condition"), option.condition/100));
        //红包过期时间
        TextView tv_time = (TextView) ResourceUtil.findViewByName(context, convertView, "red_time");
        // An expiry of zero or less means no expiry; the label is made INVISIBLE, which still
        // keeps its space in the layout.
        if (option.expireTime > 0) {
        	Date date = new Date(option.expireTime);
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            tv_time.setText(String.format(ResourceUtil.getString(context, "sf_red_envelope_outdate"), sdf.format(date)));
        } else {
        	tv_time.setVisibility(View.INVISIBLE);
        }

     
       
        return convertView;
    }

}
