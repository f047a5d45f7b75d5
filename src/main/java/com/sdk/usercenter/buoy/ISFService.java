package com.sdk.usercenter.buoy;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of SFService. The wire side is hand-written: FloatServiceStub receives,
 * SFServiceProxy sends (descriptor "com.sdk.usercenter.buoy.ISFService", transactions 1 show,
 * 2 hide, 3 isFloatOpen).
 */
public interface ISFService extends IInterface {

	void showFloatingView() throws RemoteException;

	void hideFloatingView() throws RemoteException;

	boolean isFloatOpen() throws RemoteException;
}
