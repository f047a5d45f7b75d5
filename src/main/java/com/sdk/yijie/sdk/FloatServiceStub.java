/*
 * Decodes incoming ISFService transactions and runs the matching abstract method that subclasses
 * implement. Show and hide only acknowledge, while the open query also returns a flag. Each call
 * checks the interface token first, then writes the no-exception header before any result.
 */
package com.sdk.yijie.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sdk.usercenter.buoy.ISFService;

/**
 * Receiving side of ISFService. In the same process asInterface hands back the stub itself,
 * otherwise an SFServiceProxy that speaks the same transactions.
 */
public abstract class FloatServiceStub extends Binder implements ISFService {

	private static final String DESCRIPTOR = "com.sdk.usercenter.buoy.ISFService";

	static final int TRANSACTION_SHOW = 1;
	static final int TRANSACTION_HIDE = 2;
	static final int TRANSACTION_IS_OPEN = 3;

	public FloatServiceStub() {
		// Registering the descriptor makes queryLocalInterface return this object, which is how
		// asInterface recognises a same-process caller.
		attachInterface(this, DESCRIPTOR);
	}

	public static ISFService asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof ISFService) {
			return (ISFService) local;
		}
		return new SFServiceProxy(binder);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		case TRANSACTION_SHOW:
			// enforceInterface throws SecurityException when the parcel's interface token differs
			// from DESCRIPTOR.
			data.enforceInterface(DESCRIPTOR);
			showFloatingView();
			reply.writeNoException();
			return true;
		case TRANSACTION_HIDE:
			data.enforceInterface(DESCRIPTOR);
			hideFloatingView();
			reply.writeNoException();
			return true;
		case TRANSACTION_IS_OPEN:
			data.enforceInterface(DESCRIPTOR);
			boolean open = isFloatOpen();
			reply.writeNoException();
			// The flag goes out as an int, 1 for open and 0 for closed, after the exception
			// header, which the reader checks first.
			reply.writeInt(open ? 1 : 0);
			return true;
		default:
			return super.onTransact(code, data, reply, flags);
		}
	}
}
