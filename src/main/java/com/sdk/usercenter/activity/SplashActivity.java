/*
 * Shows a splash layout that fades from 10% to full opacity and finishes itself when the fade
 * ends. The fade length comes from the splash_time string resource, in milliseconds.
 */
package com.sdk.usercenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.sdk.yijie.sdk.ResourceUtil;

public class SplashActivity extends Activity implements AnimationListener {
	private static int TIME = 3000;
	private static final int END = 1;
	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		float start_alpha = 0.1f;
		float end_alpha = 1.0f;
		
		View base = View.inflate(this,
				ResourceUtil.getLayoutId(this, "activity_splash"), null);

		// splash_time must be a plain integer string, or parseInt throws NumberFormatException and
		// onCreate fails; for example "2000" gives a two-second fade.
		int time = Integer.parseInt(ResourceUtil.getString(this, "splash_time"));

		setContentView(base);
		

		AlphaAnimation alphaAnimation = new AlphaAnimation(start_alpha,
				end_alpha);
		alphaAnimation.setDuration(time);
		base.startAnimation(alphaAnimation);

		// This listener is what ends the splash; without it the screen would stay after fading.
		alphaAnimation.setAnimationListener(this);

	}

	private int getResourceId(String name) {
		return ResourceUtil.getResourceId(activity, name);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Ends the splash as soon as the fade completes; the repeat and start events need no
		// action.
		finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
