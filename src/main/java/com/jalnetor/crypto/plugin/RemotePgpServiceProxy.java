package com.jalnetor.crypto.plugin;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of RemotePgpServiceStub for a service in another process: writes the call the way
 * the stub's onTransact reads it.
 */
class RemotePgpServiceProxy implements RemotePgpService {
	/**
	 * Written first as the interface token, and must match what the stub expects.
	 */
	private static final String DESCRIPTOR = "com.jalnetor.crypto.plugin.IRemotePgpService";

	private final IBinder remote;

	RemotePgpServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public Bundle call(Bundle data) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// 1 then the Bundle, or 0 for null, as the stub expects.
			if (data != null) {
				_data.writeInt(1);
				data.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			// Flags 0 make this a two-way call that blocks until the service replies.
			remote.transact(RemotePgpServiceStub.TRANSACTION_call, _data, _reply, 0);
			// Rethrows an exception the service wrote into the reply, before any result is read.
			_reply.readException();
			Bundle _result;
			if (0 != _reply.readInt()) {
				_result = Bundle.CREATOR.createFromParcel(_reply);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			// Both parcels go back to the pool even when transact throws.
			_reply.recycle();
			_data.recycle();
		}
	}
}
