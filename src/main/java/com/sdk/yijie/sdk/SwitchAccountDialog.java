/*
 * Shows the signed-in user with avatar and name, and lists the session's accounts in a paged view,
 * three per page, with a row of dots as page indicator. Server replies to an account switch reach
 * the UI through sendHandlerMessage and DialogHandler. Outside touches and default back handling
 * cannot cancel the dialog; back instead reopens AutoLoginDialog.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.usercenter.view.MyViewPager;
import com.sdk.usercenter.view.YJRoundImageView;

import java.util.ArrayList;

public final class SwitchAccountDialog extends Dialog {
	/**
	 * Static, and replaced by the session's account list each time a dialog is built, so the most
	 * recently built dialog's list is the one seen through this field.
	 */
	public static ArrayList accounts = new ArrayList();
	private MyViewPager viewPager;
	LinearLayout smallAccountLayout, itemLayout;
	ImageView blueImageView;
	/**
	 * Number of account pages and of indicator dots, set in onCreate.
	 */
	int pageCount = 0;
	int dotSpacing;
	AccountPagerAdapter adapter;
	/**
	 * Created together with the dialog, so the handler binds to the looper of the constructing
	 * thread.
	 */
	Handler handler = new DialogHandler(this);
	Activity activity;

	public SwitchAccountDialog(Activity activity) {
		super(activity, ResourceUtil.getStyleId(activity, "sf_dialog_style"));
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		this.activity = activity;
		accounts = UserSession.getAccounts();
		// requestFeature has to run before setContentView in onCreate, which is why it sits in the
		// constructor.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View vContent = View.inflate(
				getContext(),
				ResourceUtil.getLayoutId(getContext(),
						"snowfish_switch_account"), null);
		setContentView(vContent);

		Button switchButton, addButton;
		TextView accountName;
		YJRoundImageView avatar;

		View titleBar = vContent.findViewById(getResourceId("title_bar"));
		titleBar.setOnClickListener(new ExitClickListener(this));

		avatar = (YJRoundImageView) vContent.findViewById(getResourceId("avatar"));
		// Falls back to the bundled default avatar drawable when the session holds no bitmap.
		if (UserSession.getAvatar() != null) {
			avatar.setImageBitmap(UserSession.getAvatar());
		} else {
			Resources res = activity.getResources();
			Bitmap bmp = BitmapFactory.decodeResource(res, ResourceUtil.getDrawableId(
					activity, "defalt_avatar"));
			avatar.setImageBitmap(bmp);
		}

		accountName = (TextView) vContent.findViewById(getResourceId("account_name"));
		// Login types 0 and 3 show the account name; every other type shows the nickname.
		if (UserSession.getLoginType() == 0 || UserSession.getLoginType() == 3) {
			// 注册账号
			accountName.setText(UserSession.getAccount());
		} else {
			accountName.setText(UserSession.getNickname());
		}
		switchButton = (Button) vContent.findViewById(getResourceId("switch_button"));
		switchButton.setOnClickListener(new ReturnToLoginListener(this));

		addButton = (Button) vContent.findViewById(getResourceId("add_button"));
		addButton.setOnClickListener(new AddSubAccountClickListener(this));

		/**
		 * 切换账号
		 */
		smallAccountLayout = (LinearLayout) vContent.findViewById(getResourceId("small_account_layout"));

		//滑动账号View
		viewPager = (MyViewPager) vContent.findViewById(getResourceId("viewpager"));

		//指示球父布局
		itemLayout = (LinearLayout) vContent.findViewById(getResourceId("ll_item"));

		//指示球滑动的图片
		blueImageView = (ImageView) vContent.findViewById(getResourceId("blue_iv"));

		//指示球个数 = 账号个数/3（向上取整）
		pageCount = accounts.size() % 3 == 0 ? accounts.size() / 3 : accounts.size() / 3 + 1;

		// With 7 accounts pageCount is 2+1 = 3, and with 6 it is 2; with none it is 0, so no dots
		// are added and the whole strip is hidden.
		if (accounts.size() == 0) {
			smallAccountLayout.setVisibility(View.INVISIBLE);
		}

		// 根据页数添加圆点
		for (int i = 0; i < pageCount; i++) {
			ImageView imageview = new ImageView(activity);
			// 设置imageview的默认效果
			imageview.setImageResource(ResourceUtil.getDrawableId(activity, "grey_point"));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			// Every dot after the first gets a 30-pixel left margin, which spaces the dots evenly.
			if (i > 0) {
				layoutParams.leftMargin = 30;

			}
			// 将圆点添加到itemLayout中
			imageview.setLayoutParams(layoutParams);
			itemLayout.addView(imageview);
		}

		//初始化切换球位置
		blueImageView.getViewTreeObserver().addOnGlobalLayoutListener(new TabOffsetLayoutListener(this));

		/**
		 * 滑动账号
		 */
		adapter = new AccountPagerAdapter(this);
		viewPager.setAdapter(adapter);

		viewPager.setOnPageChangeListener(new IndicatorPageChangeListener(this));
	}

	// 请求切换到指定账号
	void switchAccount(long accountId) {
		AccountManager manager = AccountManager.getInstance();
		LoginInfoCallback listener = new LoginInfoCallback(this);
		RequestParams params = new RequestParams();
		params.setAccountId(accountId);
		// The reply is handled by SubAccountLoginCallback, which passes the outcome to the listener
		// built above.
		new HttpRequest().send(activity, 2, false, params, PacketType.SWITCH_ACCOUNT_REQUEST,
				PacketType.SWITCH_ACCOUNT_RESPONSE, new SubAccountLoginCallback(manager, listener));
	}

	private int getResourceId(String idName) {
		return ResourceUtil.getId(
				getContext(),idName);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Only the first back press is handled; repeats from a held key fall through to the
		// default handling. The handled press closes this dialog and reopens AutoLoginDialog.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.dismiss();
			AutoLoginDialog dialog = new AutoLoginDialog(this.activity);
			dialog.show();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Posts a message whose what selects the DialogHandler branch: 1 for success, 2 for failure
	 * with obj as text, 3 for network error.
	 */
	void sendHandlerMessage(int what, String obj) {
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		handler.sendMessage(message);
	}
}
