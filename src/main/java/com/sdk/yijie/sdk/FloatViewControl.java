/*
 * Carries out the floating-view calls directly on an SFService. Showing sets isShow, shows the
 * hotspot and restarts the message-0 loop that FloatViewHandler runs. Hiding clears isShow, hides
 * the hotspot and removes pending message 0, which stops that loop.
 */
package com.sdk.yijie.sdk;

import com.sdk.usercenter.buoy.SFService;

//	控制悬浮框的显示隐藏
public final class FloatViewControl extends FloatServiceStub {
	private SFService service;

	public FloatViewControl(SFService service) {
		this.service = service;
	}

	@Override
	public final void showFloatingView() {
		/** 显示浮动菜单栏	 */
		this.service.isShow = true;
		SFService.mHotspot.show();
		// Removing before sending leaves a single message 0 queued, so repeated show calls do not
		// start parallel polling loops.
		this.service.mHandler.removeMessages(0);
		this.service.mHandler.sendEmptyMessage(0);
	}

	@Override
	public final void hideFloatingView() {
        /** 隐藏浮动菜单栏	*/
        service.isShow = false;
        SFService.mHotspot.hide();
		this.service.mHandler.removeMessages(0);
	}

	@Override
	public final boolean isFloatOpen() {
		/**	返回浮动菜单 是否打开	 */
		return FloatLayoutConfig.isShown();
	}
}
