package com.jalnetor.crypto.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.svc.messages.MSG_GetPgpSigners;
import com.jalnetor.pgp.svc.messages.MessageRegistry;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mail app's side: binds the plug-in's service by its Intent, asks for the encryption keys of a
 * recipient and prints the reply. Run:
 * mvn -B verify -Dtest=MailAppExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class MailAppExample {
	/**
	 * Set only by onServiceConnected, which runs once the main looper is idled.
	 */
	private IBinder bound;

	@Test
	public void askTheKeysOfARecipient() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A public key with the user ids "Alice One <alice@one.test>" and "Alice Two <alice@two.test>".
		File key = new File(app.getCacheDir(), "two-uids.asc");
		// The resource is copied to a file because readPackets takes a File. REPLACE_EXISTING lets
		// a rerun overwrite the copy left in the cache dir.
		try (InputStream in = getClass().getResourceAsStream("/keys/two-uids.asc")) {
			Files.copy(in, key.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		PgpCertificateHelper.readPackets(key);

		// The package limits resolution to the plug-in's own service. resolveService returns null
		// if the manifest declares no match.
		Intent intent = new Intent("com.jalnetor.crypto.plugin.IRemotePgpService").setPackage("com.jalnetor.crypto.plugin");
		// Robolectric finds the service in the manifest but does not create it on bind: it is made
		// here and its onBind binder handed to the connection.
		ComponentName name = app.getPackageManager().resolveService(intent, 0).getComponentInfo().getComponentName();
		Service service = Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(Service.class), intent).create().get();
		// Without this, bindService would hand the connection no binder.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));

		app.bindService(intent, new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				bound = binder;
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
		// Delivers onServiceConnected. Without it bound stays null when asInterface is called.
		shadowOf(Looper.getMainLooper()).idle();

		MSG_GetPgpSigners request = new MSG_GetPgpSigners();
		// Asks by the second user id's address, so the key must be found by a user id other than
		// the first.
		request.signerIds = Arrays.asList("alice@two.test");
		Bundle reply = RemotePgpServiceStub.asInterface(bound).call(MessageRegistry.serialize(request));
		// Lets the message classes stored in the reply be unparceled.
		reply.setClassLoader(getClass().getClassLoader());

		System.out.println("Service " + name.flattenToShortString() + " replied:");
		for (String k : reply.keySet()) {
			System.out.println("  " + k + " = " + reply.get(k));
		}
		MSG_GetPgpSigners result = (MSG_GetPgpSigners) MessageRegistry.deserialize(reply.getInt("4"), reply);
		for (int i = 0; i < result.signers.size(); i++) {
			System.out.println("  key " + PgpCertificateHelper.formatKeyId(result.signers.get(i).keyId) + ": "
					+ result.signers.get(i).email);
		}
	}
}
