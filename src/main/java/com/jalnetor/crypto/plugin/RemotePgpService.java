package com.jalnetor.crypto.plugin;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The Interface RemotePgpService.
 */
public interface RemotePgpService extends IInterface {

	/**
	 * Call.
	 * 
	 * @param data
	 *            the data
	 * @return the bundle
	 * @throws RemoteException
	 *             the remote exception
	 */
	Bundle call(Bundle data) throws RemoteException;
}
