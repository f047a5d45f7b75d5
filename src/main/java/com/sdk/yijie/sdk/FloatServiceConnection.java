/*
 * Keeps SdkManager.floatService current. It is set to the binder's interface on connect and nulled
 * on disconnect, so the manager's float calls fall back to logging.
 */
package com.sdk.yijie.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class FloatServiceConnection implements ServiceConnection {

	private SdkManager owner;

	FloatServiceConnection(SdkManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		owner.floatService = null;
	}

	@Override
	public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		owner.floatService = FloatServiceStub.asInterface(iBinder);
	}
}
