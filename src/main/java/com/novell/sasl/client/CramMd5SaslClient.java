/*
 * Answers a CRAM-MD5 challenge with the user name and password given to the constructor, and
 * leaves the reply computation to SaslCramMd5. There is no initial response and no negotiated
 * property. After the first challenge the client reports itself complete. wrap and unwrap return
 * null, so it offers no security layer.
 */
package com.novell.sasl.client;

import com.sun.mail.sasl.SaslCramMd5;

import javax.security.sasl.SaslClient;
import javax.security.sasl.SaslException;

public class CramMd5SaslClient implements SaslClient {
	protected boolean completed = false;
	private String user;
	private String password;

	public CramMd5SaslClient(String user, String password) {
		this.user = user;
		this.password = password;
	}

	@Override
	public void dispose() throws SaslException {
	}

	@Override
	public byte[] evaluateChallenge(byte[] challenge) throws SaslException {
		SaslCramMd5 m = new SaslCramMd5();
		m.setPassword(password);
		m.setUsername(user);
		m.setChallange(challenge);

		String clientReply = m.getClientResponse();
		// CRAM-MD5 is a single challenge-response round, so one evaluated challenge finishes the
		// exchange.
		completed = true;
		return clientReply.getBytes();
	}

	@Override
	public String getMechanismName() {
		return "CRAM-MD5";
	}

	@Override
	public Object getNegotiatedProperty(String str) {
		return null;
	}

	@Override
	public boolean hasInitialResponse() {
		return false;
	}

	@Override
	public boolean isComplete() {
		return completed;
	}

	@Override
	public byte[] unwrap(byte[] incoming, int offset, int len) throws SaslException {
		return null;
	}

	@Override
	public byte[] wrap(byte[] outgoing, int offset, int len) throws SaslException {
		return null;
	}

}
