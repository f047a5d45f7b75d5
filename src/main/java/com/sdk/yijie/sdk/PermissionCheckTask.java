/*
 * Runs on the main thread after SdkManager finds no overlay permission, and asks for it with a
 * request chosen by Android version and ROM. If permission results, the floating view is shown
 * through the bound service. Otherwise MIUI on 6.0 and later gets its own request, and every other
 * case shows a dialog telling the user to enable the floating-window permission in settings.
 */
package com.sdk.yijie.sdk;

import android.app.Activity;
import android.os.Build;
import android.os.RemoteException;

final class PermissionCheckTask implements Runnable {

	private SdkManager owner;

	private final Activity activity;

	PermissionCheckTask(SdkManager owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void run() {
		boolean result = false;
		Activity context = this.activity;
		// Below 6.0 the first matching ROM test picks the request. A ROM that matches none leaves
		// result false, which ends in the dialog.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			if (ResourceUtil.isMiui()) {
				DownloadLog.log("percheck执行申请权限miui<23");
				result = ResourceUtil.requestPermission(context, new MiuiLegacyPermissionRequest(context));
			} else if (ResourceUtil.isDirectCheckRom()) {
				result = ResourceUtil.checkDirectPermission(context);
			} else if (ResourceUtil.isOpsRom()) {
				result = ResourceUtil.requestPermission(context, new OpsRomPermissionRequest(context));
			} else if (ResourceUtil.isOpsHelperRom()) {
				result = ResourceUtil.requestPermission(context, new OpsHelperRomPermissionRequest(context));
			} else if (ResourceUtil.isAltOpsHelperRom()) {
				result = ResourceUtil.requestPermission(context, new AltOpsHelperRomPermissionRequest(context));
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			DownloadLog.log("percheck执行申请权限sdk>22");// 6.0
			// From 6.0 on, MIUI gets no request in this branch, so result stays false and the MIUI
			// request below runs.
			if (ResourceUtil.isDirectCheckRom()) {
				result = ResourceUtil.checkDirectPermission(context);
			} else if (!ResourceUtil.isMiui()) {
				DownloadLog.log("percheck执行申请权限common");
				result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ResourceUtil.requestPermission(context,  new CommonPermissionRequest(context)) : true;
			}
		}
		if (!result) {
			if (ResourceUtil.isMiui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// miui
				ResourceUtil.requestPermission(this.activity,   new MiuiPermissionRequest(this.activity));
			} else {
				DownloadLog.log("percheck执行申请权限false");
				DialogBuilder builder = new DialogBuilder(this.activity);
				builder.title = "悬浮窗权限";
				builder.message =
						"请在设置中打开该应用的悬浮窗权限！";
				// The dialog is built on CustomDialog.getActivity(). It takes its cancelable flag,
				// cancel text and listener from builder fields that are not set here.
				CustomDialog dialog = new CustomDialog(CustomDialog.getActivity());
				dialog.setCanceledOnTouchOutside(builder.cancelable);
				dialog.setCancelable(builder.cancelable);
				CustomDialog.applyTitle(dialog, builder.title);
				CustomDialog.applyMessage(dialog, builder.message);
				CustomDialog.applyCancelText(dialog, builder.cancelText);
				CustomDialog.applyCancelListener(dialog, builder.cancelListener);
				dialog.show();
			}
		} else {
			DownloadLog.log("percheck执行申请权限true");
			// While the service is unbound, nothing is shown.
			if (this.owner.floatService != null) {
				try {
					this.owner.floatService.showFloatingView();
				} catch (RemoteException ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
