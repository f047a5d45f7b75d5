/*
 * Shows one gift's name, code and content in a modal dialog with no title bar, plus copy and
 * cancel buttons. The constructor copies the three strings out of the GiftInfo and stops both the
 * back key and outside touches from closing the dialog. onCreate later inflates the layout, binds
 * the strings to their TextViews and wires each button to a listener that receives this dialog.
 * giftCode and context are package-visible, so other classes in the package can read them.
 */
package com.sdk.yijie.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sdk.usercenter.info.GiftInfo;

public final class GiftDetailDialog extends Dialog {
	
    private String giftName;
    
    private String giftContent;
    String giftCode;
    
    private TextView titleView;
    private TextView codeView;
    private TextView contentView;
    private Button copyButton;
    Context context;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout and every view id are resolved by name at runtime through ResourceUtil, not
		// through generated R constants.
		View v = View.inflate(this.getContext(), ResourceUtil.getLayout(this.getContext(), "snowfish_gift_detail_dialog"),null);
		
        codeView = (TextView)v.findViewById(getResourceId("gift_code"));        
        contentView = (TextView)v.findViewById(getResourceId("gift_content"));
        titleView = (TextView)v.findViewById(getResourceId("gift_title"));  
        copyButton = (Button)v.findViewById(getResourceId("btn_copy"));
     
        titleView.setText(giftName);
        codeView.setText(giftCode);
        contentView.setText(giftContent);
        copyButton.setOnClickListener(new CopyClickListener(this));
        View cancelButton = v.findViewById(getResourceId("btn_cancel"));
        cancelButton.setOnClickListener(new DismissClickListener(this));
        
        setContentView(v);
	}

	public GiftDetailDialog(Context context, GiftInfo giftInfo) {
		super(context, ResourceUtil.getStyle(context, "sf_dialog_style"));
		giftName = "";
		giftContent = "";
		giftCode = "";
		setCanceledOnTouchOutside(false);
        setCancelable(false);
        giftName = giftInfo.getGiftname();
        giftContent = giftInfo.getContent();
        giftCode = giftInfo.getCode();
        this.context = context;
		// requestFeature must come before any content is set, which first happens in onCreate;
		// Android throws if it is called after setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}
	
    private int getResourceId(String resourceName) {
        return ResourceUtil.getId(getOwnerActivity(), resourceName);
    }
}
