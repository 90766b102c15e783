package com.jalnetor.crypto.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.jalnetor.pgp.bundle.ErrorDetails;
import com.jalnetor.pgp.svc.PgpMessageHandler;
import com.jalnetor.pgp.svc.messages.MessageRegistry;
import com.jalnetor.pgp.svc.messages.PgpMessageBody;

/**
 * The service the mail app binds. Each call carries one request: its message code under "4" and
 * its fields; the reply is the result message, empty when there is none, or the error's details.
 * Work runs on the calling binder thread.
 */
public class PgpService extends Service {
	private final RemotePgpServiceStub binder = new RemotePgpServiceStub() {
		@Override
		public Bundle call(Bundle in) {
			try {
				// Without the service's class loader, Parcelables in the request fail to
				// unmarshal.
				in.setClassLoader(getClassLoader());
				PgpMessageBody request = MessageRegistry.deserialize(in.getInt("4"), in);
				// A new handler for each call, so concurrent binder threads share no handler.
				Object result = new PgpMessageHandler().execute(request);
				// A result that isn't a message throws ClassCastException, which the catch returns
				// as an error.
				return result == null ? new Bundle() : MessageRegistry.serialize((PgpMessageBody) result);
			} catch (Exception e) {
				Bundle out = new Bundle();
				ErrorDetails.storeInBundle(out, e);
				return out;
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
