/*
 * Runs a one-second polling loop on message 0. Each pass shows the hotspot when the game is in
 * front, isShow is set and the view is hidden. It hides the hotspot when the game is not in front
 * and the view is showing. It then queues the next pass, so the loop runs until pending message 0
 * is removed.
 */
package com.sdk.yijie.sdk;

import android.os.Handler;
import android.os.Message;

import com.sdk.usercenter.buoy.SFService;

public final class FloatViewHandler extends Handler {
	private SFService service;

	public FloatViewHandler(SFService currService) {
		service = currService;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			if (service.isGameOnTop()) {
				/** 如果在本程序中，且需要显示浮动图标  */
				if (this.service.isShow
						&& !FloatLayoutConfig.isShown()) {
					/** 显示浮动图标	 */
					SFService.mHotspot.show();
					Logger.log("mHandler: # show #  floating view");
				}
			} else if (this.service.isShow
					&& FloatLayoutConfig.isShown()) {
				/** 隐藏浮动图标	*/
				SFService.mHotspot.hide();
				Logger.log("mHandler: # hide #  floating view");
			}

			service.mHandler.sendEmptyMessageDelayed(0, 1000L);
		}
	}
}
