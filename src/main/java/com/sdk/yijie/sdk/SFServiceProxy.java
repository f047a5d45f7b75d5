/*
 * Client side of the ISFService binder interface. Each call writes the interface token into a
 * fresh Parcel and sends transaction 1 (show), 2 (hide) or 3 (is open) to the binder. It then
 * rethrows any exception the remote side wrote into the reply. Both parcels are recycled in
 * finally blocks whatever the outcome.
 */
package com.sdk.yijie.sdk;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.sdk.usercenter.buoy.ISFService;

final class SFServiceProxy implements ISFService {

	private IBinder binder;

	SFServiceProxy(IBinder localBinder) {
		binder = localBinder;
	}

	@Override
	public final IBinder asBinder() {
		return binder;
	}

	@Override
	public final void showFloatingView() {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.sdk.usercenter.buoy.ISFService");
			/**   it is used to show floating view	 */
			this.binder.transact(1, data, reply, 0);
			// readException throws any exception recorded in the reply, so a failure on the
			// service side shows up in this call.
			reply.readException();
		} catch (RemoteException e) {
			// The RemoteException goes on unchanged without being declared; the RuntimeException
			// return type only lets this be written as a throw.
			throw rethrowUnchecked(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void hideFloatingView() {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.sdk.usercenter.buoy.ISFService");
			/**   it is used to hide floating view  */
			this.binder.transact(2, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrowUnchecked(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final boolean isFloatOpen() {
		boolean result = false;

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.sdk.usercenter.buoy.ISFService");
			/**   it is used to check whether the floating view is shown   */
			this.binder.transact(3, data, reply, 0);
			reply.readException();
			// Any nonzero int means open: 1 gives true, 0 gives false.
			result = reply.readInt() != 0;
		} catch (RemoteException e) {
			throw rethrowUnchecked(e);
		} finally {
			reply.recycle();
			data.recycle();
		}

		return result;
	}

	// rethrows a checked exception unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original exception passes through as it
		// is.
		throw (T) thrown;
	}
}
