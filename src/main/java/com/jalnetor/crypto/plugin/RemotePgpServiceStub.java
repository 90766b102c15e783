package com.jalnetor.crypto.plugin;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * The Class RemotePgpServiceStub.
 */
public abstract class RemotePgpServiceStub extends Binder implements RemotePgpService {

	/**
	 * The Constant DESCRIPTOR.
	 */
	private static final String DESCRIPTOR = "com.jalnetor.crypto.plugin.IRemotePgpService";

	/**
	 * The Constant TRANSACTION_call.
	 */
	static final int TRANSACTION_call = 1;

	/**
	 * Instantiates a new remote pgp service stub.
	 */
	public RemotePgpServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Cast an IBinder object into an com.jalnetor.crypto.plugin.RemotePgpService interface, generating a proxy if needed.
	 * 
	 * @param obj
	 *            the obj
	 * @return the remote pgp service
	 */
	public static RemotePgpService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		// A same-process caller gets the stub itself, skipping parceling; other processes get a
		// proxy.
		if (iin != null && iin instanceof RemotePgpService) {
			return (RemotePgpService) iin;
		}
		return new RemotePgpServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_call: {
				// Rejects a parcel whose interface token differs from DESCRIPTOR, so the proxy
				// must write the same string first.
				data.enforceInterface(DESCRIPTOR);
				Bundle _arg0;
				// A leading int flags whether a Bundle follows: zero means the caller passed null,
				// so nothing else is read for the argument.
				if (0 != data.readInt()) {
					_arg0 = Bundle.CREATOR.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				Bundle _result = call(_arg0);
				reply.writeNoException();
				// Mirrors the argument encoding: 1 then the Bundle, or 0 for a null result.
				if (_result != null) {
					reply.writeInt(1);
					_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
		}
		// Unknown codes fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
