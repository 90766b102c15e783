/*
 * Supplies CramMd5SaslClient instances, and CRAM-MD5 is the only mechanism it reports.
 * createSaslClient first asks the callback handler for a name and a password, and turns
 * IOException or UnsupportedCallbackException into a SaslException. It then scans the requested
 * mechanisms and returns a client only if CRAM-MD5 is among them.
 */
package de.nortaria.smack;

import com.novell.sasl.client.CramMd5SaslClient;

import java.io.IOException;
import java.util.Map;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.sasl.SaslClient;
import javax.security.sasl.SaslClientFactory;
import javax.security.sasl.SaslException;

public class MySaslClientFactory implements SaslClientFactory {
	@Override
	public SaslClient createSaslClient(String[] mechanisms, String authorizationId, String protocol, String serverName, Map<String, ?> props, CallbackHandler cbh) throws SaslException {

		NameCallback nc = new NameCallback("name");
		PasswordCallback pc = new PasswordCallback("password", false);
		Callback[] allCbs = new Callback[] { nc, pc };

		try {
			// Credentials are fetched before the mechanism scan, so the handler runs even when the
			// method then returns null.
			cbh.handle(allCbs);
		} catch (IOException ex) {
			throw new SaslException("Can't retrieve credentials. ", ex);
		} catch (UnsupportedCallbackException ex) {
			throw new SaslException("Can't retrieve credentials. ", ex);
		}

		String name = nc.getName();
		String password = new String(pc.getPassword());

		for (String supportedMech : mechanisms) {
			if ("CRAM-MD5".equals(supportedMech)) {
				return new CramMd5SaslClient(name, password);
			}
		}
		// Returning null tells the SASL framework this factory has no client for any requested
		// mechanism.
		return null;
	}

	@Override
	public String[] getMechanismNames(Map<String, ?> props) {
		return new String[] { "CRAM-MD5" };
	}
}
