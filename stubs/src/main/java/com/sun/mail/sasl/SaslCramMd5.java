package com.sun.mail.sasl;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the CRAM-MD5 helper the SASL client calls (no served package has it): the answer
 * to a server challenge is the user name, a space and the hex HMAC-MD5 of the challenge keyed with
 * the password (RFC 2195).
 */
public class SaslCramMd5 {
	private String username;
	private String password;
	private byte[] challenge;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setChallange(byte[] challenge) {
		this.challenge = challenge;
	}

	public String getClientResponse() {
		try {
			Mac mac = Mac.getInstance("HmacMD5");
			mac.init(new SecretKeySpec(password.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
			StringBuilder sb = new StringBuilder(username).append(' ');
			for (byte b : mac.doFinal(challenge)) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
