package com.jalnetor.pgp.svc;

import static com.jalnetor.pgp.svc.SvcTestKit.call;
import static com.jalnetor.pgp.svc.SvcTestKit.error;
import static com.jalnetor.pgp.svc.SvcTestKit.file;
import static com.jalnetor.pgp.svc.SvcTestKit.identities;
import static com.jalnetor.pgp.svc.SvcTestKit.pgpKey;
import static com.jalnetor.pgp.svc.SvcTestKit.result;
import static com.jalnetor.pgp.svc.SvcTestKit.smimeCert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnetor.commons.utils.CountryCodeDetector;
import com.jalnetor.pgp.bundle.ErrorDetails;
import com.jalnetor.pgp.exceptions.CryptoPluginIsBlockedException;
import com.jalnetor.pgp.exceptions.InvalidPasswordException;
import com.jalnetor.pgp.exceptions.UserMessageException;
import com.jalnetor.pgp.model.KeyRecord;
import com.jalnetor.pgp.model.UserIdRecord;
import com.jalnetor.pgp.passphrase.PassphraseCaches;
import com.jalnetor.pgp.svc.messages.MSG_Decrypt;
import com.jalnetor.pgp.svc.messages.MSG_GetPgpSigners;
import com.jalnetor.pgp.svc.messages.MSG_SmimeEncode;
import com.jalnetor.pgp.svc.messages.MSG_Verify;
import com.jalnetor.pgp.svc.messages.MSG_VerifyOutput;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Failures come back in the reply as ErrorDetails; a tampered file does not verify. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRulesTest {

	/**
	 * Builds a decrypt request; the field password carries the path the plain text is written to.
	 */
	static MSG_Decrypt decrypt(File encrypted) {
		MSG_Decrypt d = new MSG_Decrypt();
		d.cipherText = encrypted.getPath();
		d.password = file("out.txt").getPath();
		return d;
	}

	@Test
	public void aWrongPassphraseOrAnUnknownKeyComesBackAsAnError() throws Exception {
		File plain = file("plain.txt", "secret");
		UserIdRecord erin = pgpKey("Erin <erin@example.com>", "erin-pass", true);
		File encrypted = PgpJobsTest.encode(plain, null, erin, false, false);
		// Overwrites the right pass-phrase pgpKey cached for erin's keys, so decryption meets a
		// wrong one.
		SvcTestKit.cachePgpPassphrase(erin, "wrong");
		assertTrue(error(call(decrypt(encrypted))).exception instanceof InvalidPasswordException);

		KeyRecord frank = smimeCert("frank@example.com", "frank-pass");
		// Replaces the PKCS#12 password importPfx cached for frank, so signing fails on it.
		PassphraseCaches.alternateCache.putPassphrase(frank.guid, "wrong");
		MSG_SmimeEncode sign = new MSG_SmimeEncode();
		sign.inputFile = plain;
		sign.outputFile = file("signed.p7s");
		sign.signers = identities(frank.guid);
		assertTrue(error(call(sign)).exception instanceof InvalidPasswordException);

		// Only grace's public ring is imported, so no private key exists to decrypt with; the
		// empty pass-phrase protects nothing stored.
		UserIdRecord grace = pgpKey("Grace <grace@example.com>", "", false);
		ErrorDetails unknownKey = error(call(decrypt(PgpJobsTest.encode(plain, null, grace, false, false))));
		assertTrue(unknownKey.exception instanceof UserMessageException);
		assertTrue(unknownKey.errorMessage.startsWith("Private key not found."));
	}

	@Test
	public void aTamperedSignedFileVerifiesAsInvalid() throws Exception {
		File plain = file("plain.txt", "pay 10 euros");
		UserIdRecord heidi = pgpKey("Heidi <heidi@example.com>", "heidi-pass", true);
		MSG_Verify v = new MSG_Verify();
		v.plainText = plain.getPath();
		// passphrase carries the path of the file made over plain with heidi's key.
		v.passphrase = PgpJobsTest.encode(plain, heidi, null, false, false).getPath();
		v.status = 1;
		// One byte appended after signing changes the signed content: the key is still found, but
		// the signature no longer matches.
		Files.write(plain.toPath(), "0".getBytes(), StandardOpenOption.APPEND);
		MSG_VerifyOutput out = result(call(v));
		assertTrue(out.signatures.get(0).isKeyFound);
		assertFalse(out.signatures.get(0).isValid);
	}

	@Test
	public void aRequestFromABlockedCountryIsRefused() throws Exception {
		CountryCodeDetector.setSanctioned(true);
		try {
			assertEquals(CryptoPluginIsBlockedException.class.getName(), error(call(new MSG_GetPgpSigners())).errorClass);
		} finally {
			// Reset even when the assertion fails, or later tests in this JVM would run with the
			// flag still set.
			CountryCodeDetector.setSanctioned(false);
		}
	}
}
