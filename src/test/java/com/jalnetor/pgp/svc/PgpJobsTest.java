package com.jalnetor.pgp.svc;

import static com.jalnetor.pgp.svc.SvcTestKit.call;
import static com.jalnetor.pgp.svc.SvcTestKit.file;
import static com.jalnetor.pgp.svc.SvcTestKit.identities;
import static com.jalnetor.pgp.svc.SvcTestKit.pgpKey;
import static com.jalnetor.pgp.svc.SvcTestKit.result;
import static com.jalnetor.pgp.svc.SvcTestKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnetor.pgp.entities.CryptoIdentity;
import com.jalnetor.pgp.entities.SignatureInfo;
import com.jalnetor.pgp.model.UserIdRecord;
import com.jalnetor.pgp.svc.messages.MSG_DecodePgpInline;
import com.jalnetor.pgp.svc.messages.MSG_Decrypt;
import com.jalnetor.pgp.svc.messages.MSG_Decrypt2;
import com.jalnetor.pgp.svc.messages.MSG_DecryptOutput2;
import com.jalnetor.pgp.svc.messages.MSG_GetPgpSigners;
import com.jalnetor.pgp.svc.messages.MSG_PgpEncode;
import com.jalnetor.pgp.svc.messages.MSG_PgpSignOutput;
import com.jalnetor.pgp.svc.messages.MSG_Verify;
import com.jalnetor.pgp.svc.messages.MSG_VerifyOutput;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.bouncycastle.bcpg.ArmoredInputStream;
import org.bouncycastle.openpgp.PGPObjectFactory;
import org.bouncycastle.openpgp.PGPOnePassSignatureList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The PGP jobs of the service, each sent as the mail app sends it. */
@RunWith(RobolectricTestRunner.class)
public class PgpJobsTest {
	/**
	 * Several lines with a final newline, so line endings are checked by the round trips.
	 */
	static final String TEXT = "Hello Bob,\nthe meeting is at ten.\n";

	UserIdRecord alice;
	File plain;

	@Before
	public void keys() throws Exception {
		// Alice has a secret key, so she can sign and decrypt.
		alice = pgpKey("Alice <alice@example.com>", "alice-pass", true);
		plain = file("plain.txt", TEXT);
	}

	/** Signs and/or encrypts plain with the service; returns the output file. */
	static File encode(File plain, UserIdRecord signer, UserIdRecord recipient, boolean armored, boolean attached) throws Exception {
		MSG_PgpEncode m = request(plain, signer, recipient, armored, attached);
		result(call(m));
		// The service writes its output to the path given in passphrase.
		return new File(m.passphrase);
	}

	static MSG_PgpEncode request(File plain, UserIdRecord signer, UserIdRecord recipient, boolean armored, boolean attached) {
		MSG_PgpEncode m = new MSG_PgpEncode();
		m.plainText = plain.getPath();
		// The name holds all four flags, so each combination in one test writes its own file.
		m.passphrase = file("encoded-" + armored + attached + (signer != null) + (recipient != null)).getPath();
		// An empty identities list means no signer.
		m.signers = signer == null ? identities() : identities(signer.guid);
		m.recipients = recipient == null ? identities() : identities(recipient.guid);
		m.armored = armored;
		// compressed carries attached; with armored set it yields clear-signed text.
		m.compressed = attached;
		return m;
	}

	static void assertOneValidSignature(List<SignatureInfo> signatures, UserIdRecord signer) {
		assertEquals(1, signatures.size());
		SignatureInfo s = signatures.get(0);
		// Same key, found in storage, signature verified.
		assertEquals(signer.keyId, s.keyId);
		assertTrue(s.isKeyFound);
		assertTrue(s.isValid);
	}

	@Test
	public void listsTheSigningKeysAndFindsEncryptionKeysByUserId() throws Exception {
		UserIdRecord bob = pgpKey("Bob <bob@example.com>", "", false);

		List<CryptoIdentity> signers = ((MSG_GetPgpSigners) result(call(new MSG_GetPgpSigners()))).signers;
		assertEquals(alice.keyId, SvcTestKit.find(signers, alice.guid).keyId);
		// Bob has no secret key, so he is not listed as a signer.
		assertEquals(null, SvcTestKit.find(signers, bob.guid));

		MSG_GetPgpSigners lookup = new MSG_GetPgpSigners();
		// Looked up by e-mail, only Bob's key matches.
		lookup.signerIds = Arrays.asList("bob@example.com");
		List<CryptoIdentity> found = ((MSG_GetPgpSigners) result(call(lookup))).signers;
		assertEquals("Bob <bob@example.com>", SvcTestKit.find(found, bob.guid).email);
		assertEquals(null, SvcTestKit.find(found, alice.guid));
	}

	@Test
	public void signsEncryptsOrBothArmoredBinaryOrClearSigned() throws Exception {
		// When a signer is given, the reply carries the micalg in signedOutput.
		MSG_PgpSignOutput micalg = result(call(request(plain, alice, alice, true, false)));
		assertEquals("pgp-sha256", micalg.signedOutput);
		assertTrue(text(encode(plain, alice, null, true, true)).startsWith("-----BEGIN PGP SIGNED MESSAGE-----\nHash: SHA256"));
		File signed = encode(plain, alice, null, true, false);
		assertTrue(text(signed).startsWith("-----BEGIN PGP MESSAGE-----"));
		try (InputStream in = new ArmoredInputStream(new FileInputStream(signed))) {
			assertTrue(new PGPObjectFactory(in).nextObject() instanceof PGPOnePassSignatureList); // one-pass headers first
		}
		assertTrue(text(encode(plain, null, alice, true, false)).startsWith("-----BEGIN PGP MESSAGE-----"));
		// Binary output has no armor header lines.
		assertFalse(text(encode(plain, alice, alice, false, false)).contains("-----BEGIN"));
		assertTrue(text(encode(plain, alice, null, false, false)).contains(TEXT)); // signed only: readable
	}

	@Test
	public void decryptsAFileAndVerifiesItsSignatureOrNamesTheKeysUsed() throws Exception {
		File encrypted = encode(plain, alice, alice, false, false);
		MSG_Decrypt d = new MSG_Decrypt();
		d.cipherText = encrypted.getPath();
		d.password = file("decrypted.txt").getPath();
		assertOneValidSignature(((MSG_VerifyOutput) result(call(d))).signatures, alice);
		assertEquals(TEXT, text(new File(d.password)));

		MSG_Decrypt2 d2 = new MSG_Decrypt2();
		d2.cipherText = encrypted.getPath();
		d2.password = file("decrypted2.txt").getPath();
		MSG_DecryptOutput2 out = result(call(d2));
		assertOneValidSignature(out.signatures, alice);
		assertEquals(1, out.identities.size());
		assertEquals(alice.guid, out.identities.get(0).guid);
		assertEquals(TEXT, text(new File(d2.password)));

		// With checkIntegrity set, the service still names the key used but writes no output file.
		d2.checkIntegrity = true;
		d2.password = file("not-written.txt").getPath();
		out = result(call(d2));
		assertEquals(alice.guid, out.identities.get(0).guid);
		assertFalse(new File(d2.password).exists());
	}

	@Test
	public void decodesInlineTextClearSignedOrEncrypted() throws Exception {
		MSG_DecodePgpInline m = new MSG_DecodePgpInline();
		m.messageText = encode(file("mail.txt", TEXT + "\n"), alice, null, true, true).getPath(); // ends with an empty line
		m.passphrase = file("inline-verified.txt").getPath();
		m.messageDate = new Date();
		assertOneValidSignature(((MSG_VerifyOutput) result(call(m))).signatures, alice);
		// The trailing empty line survives verification.
		assertEquals(TEXT + "\n", text(new File(m.passphrase)));

		m.messageText = encode(plain, null, alice, true, false).getPath();
		m.passphrase = file("inline-decrypted.txt").getPath();
		// The null result here shows the message was not signed, yet the plain text is still
		// written.
		assertEquals(null, result(call(m)));
		assertEquals(TEXT, text(new File(m.passphrase)));
	}

	@Test
	public void verifiesADetachedSignature() throws Exception {
		MSG_Verify v = new MSG_Verify();
		v.plainText = plain.getPath();
		// The signed-only binary output is passed in passphrase, next to the plain file.
		v.passphrase = encode(plain, alice, null, false, false).getPath();
		v.status = 1;
		v.signedDate = new Date();
		assertOneValidSignature(((MSG_VerifyOutput) result(call(v))).signatures, alice);
	}
}
