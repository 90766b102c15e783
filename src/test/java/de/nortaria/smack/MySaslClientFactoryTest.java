package de.nortaria.smack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.sasl.SaslClient;
import javax.security.sasl.SaslException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MySaslClientFactoryTest {
	/**
	 * Every callback that is not a NameCallback is treated as a PasswordCallback; any other type
	 * throws ClassCastException.
	 */
	private static final CallbackHandler TIM = callbacks -> {
		for (Callback cb : callbacks) {
			if (cb instanceof NameCallback) {
				((NameCallback) cb).setName("tim");
			} else {
				((PasswordCallback) cb).setPassword("tanstaaftanstaaf".toCharArray());
			}
		}
	};

	/** RFC 2195, section 2: the server's challenge and the client's answer. */
	@Test
	public void answersTheRfc2195Challenge() throws Exception {
		// PLAIN is offered first, yet CRAM-MD5 must be chosen.
		SaslClient client = new MySaslClientFactory().createSaslClient(new String[] { "PLAIN", "CRAM-MD5" }, null, "imap",
				"postoffice.reston.mci.net", null, TIM);
		assertEquals("CRAM-MD5", client.getMechanismName());
		assertFalse(client.hasInitialResponse());
		// The expected answer is the user name, a space, and the lower-case hex HMAC-MD5 of the
		// challenge keyed with the password.
		byte[] answer = client.evaluateChallenge("<1896.697170952@postoffice.reston.mci.net>".getBytes(StandardCharsets.US_ASCII));
		assertEquals("tim b913a602c7eda7a495b4e6e7334d3890", new String(answer, StandardCharsets.US_ASCII));
		assertTrue(client.isComplete());
	}

	@Test
	public void declinesOtherMechanismsAndWrapsCredentialFailures() throws Exception {
		MySaslClientFactory factory = new MySaslClientFactory();
		// Names are matched case-sensitively: lower-case cram-md5 is not taken, PLAIN is declined,
		// and null comes back.
		assertNull(factory.createSaslClient(new String[] { "cram-md5", "PLAIN" }, null, "imap", "host", null, TIM));
		try {
			// Credentials are asked for while the client is created, so the handler's IOException
			// comes out of createSaslClient wrapped in SaslException.
			factory.createSaslClient(new String[] { "CRAM-MD5" }, null, "imap", "host", null, callbacks -> {
				throw new IOException("no terminal");
			});
			fail();
		} catch (SaslException e) {
			assertTrue(e.getCause() instanceof IOException);
		}
	}
}
