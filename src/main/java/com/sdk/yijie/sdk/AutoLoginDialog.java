/*
 * Re-validates the stored session as soon as the dialog is constructed. The user id and session id
 * from UserSession go out as an auto-login request. AutoLoginResponseListener decodes the reply
 * and posts the outcome, one second later, to AutoLoginHandler through the handler field. That
 * handler closes the dialog and opens the next screen. The change-account button sets cancelled,
 * so a late reply is dropped. The request leaves before show() is called, so onCreate only builds
 * the view.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shown while the stored session is re-validated. Touch-outside and Back cannot close it; only
 * AutoLoginHandler or the change-account button can.
 */
public final class AutoLoginDialog extends Dialog{
	Activity activity;
	boolean cancelled = false;
	/**
	 * Created together with the dialog, so AutoLoginResponseListener and AutoLoginInfoListener
	 * both post this dialog's outcome to the same handler.
	 */
	Handler handler = new AutoLoginHandler(this);
	
	public AutoLoginDialog(Activity activity){
		// Closing by touching outside or by Back is turned off right after the themed dialog is
		// built.
		super(activity, ResourceUtil.getStyleResId(activity, "sf_dialog_style"));
		
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		
		this.activity = activity;
		
		// requestFeature has to run before any content is set, and content is set later in
		// onCreate.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		long userId = UserSession.getUserId();
		String sessionId = UserSession.getSessionId();
		// Cleared before the request goes out. AutoLoginHandler drops any result that arrives
		// after this flag is set.
		cancelled = false;
		final RequestParams params = new RequestParams();
		params.add(userId);
		params.add(sessionId);		
		// The parameters go out in order, user id then session id. The reply is expected as a
		// LOGIN_RESPONSE packet and goes to AutoLoginResponseListener.
		new HttpRequest().send(this.activity, 1, true, params, PacketType.AUTO_LOGIN_REQUEST, PacketType.LOGIN_RESPONSE, new AutoLoginResponseListener(this));
	}
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);		
		View contentView = View.inflate(getContext(), ResourceUtil.getLayoutResId(getContext(), "snowfish_auto_login"), null);
		
		setContentView(contentView);
		
		TextView tvInfo = (TextView)contentView.findViewById(getResId("user_account"));
		String display = ""; 
		// Login types 0 and 3 show the account name; every other type shows the display name. The
		// sf_logging text is appended to the name.
		if (UserSession.getLoginType() != 0 && UserSession.getLoginType() != 3)
		{
			display = UserSession.getDisplayName();			
		}
		else
		{
			display = UserSession.getUserName();
		}
		tvInfo.setText(display + ResourceUtil.getString(activity, "sf_logging"));
		
		Button btnChangeUser = (Button)contentView.findViewById(getResId("change_accout"));
		btnChangeUser.setOnClickListener(new ChangeAccountClickListener(this));
	}
	
	private int getResId(String resName)
	{
		return ResourceUtil.getIdResId(getContext(), resName)	;
	}

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A Back press with repeat count 0 is consumed, so the dialog stays open while the request
        // is pending. Other keys and repeated events go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && (event.getRepeatCount() == 0) ) {
               return true;
        }

        return super.onKeyDown(keyCode, event);
 }
}
