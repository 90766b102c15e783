package com.jalnetor.pgp.svc;

import static com.jalnetor.pgp.svc.SvcTestKit.call;
import static com.jalnetor.pgp.svc.SvcTestKit.file;
import static com.jalnetor.pgp.svc.SvcTestKit.find;
import static com.jalnetor.pgp.svc.SvcTestKit.identities;
import static com.jalnetor.pgp.svc.SvcTestKit.result;
import static com.jalnetor.pgp.svc.SvcTestKit.smimeCert;
import static com.jalnetor.pgp.svc.SvcTestKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.entities.CryptoIdentity;
import com.jalnetor.pgp.entities.SignatureInfo;
import com.jalnetor.pgp.model.KeyRecord;
import com.jalnetor.pgp.svc.messages.MSG_Decrypt;
import com.jalnetor.pgp.svc.messages.MSG_GetCmsSignedData;
import com.jalnetor.pgp.svc.messages.MSG_SmimeEncode;
import com.jalnetor.pgp.svc.messages.MSG_SmimeSignOutput;
import com.jalnetor.pgp.svc.messages.MSG_SmimeVerify;
import com.jalnetor.pgp.svc.messages.MSG_Smime_LookupSpecifiedReceivers_Otherwise_GetAllSigners;
import com.jalnetor.pgp.svc.messages.MSG_VerifyOutput;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The S/MIME jobs of the service, each sent as the mail app sends it. */
@RunWith(RobolectricTestRunner.class)
public class SmimeJobsTest {
	/**
	 * Verified and extracted content is compared byte for byte with this, CRLF line ends included.
	 */
	static final String TEXT = "Content-Type: text/plain\r\n\r\nHello Bob\r\n";

	KeyRecord carol;
	File plain;

	@Before
	public void keys() throws Exception {
		carol = smimeCert("carol@example.com", "carol-pass");
		plain = file("mime.txt", TEXT);
	}

	/** Signs plain with carol's PKCS#12 key, detached or encapsulated; returns the output file. */
	static File sign(KeyRecord signer, File plain, boolean encapsulate) throws Exception {
		MSG_SmimeEncode m = new MSG_SmimeEncode();
		m.inputFile = plain;
		m.outputFile = file(encapsulate ? "signed.p7m" : "signed.p7s");
		m.signers = identities(signer.guid);
		// armored is the switch: true gives an encapsulated .p7m, false a detached .p7s.
		m.armored = encapsulate;
		// The reply's signedOutput names the digest; identities asks for SHA-256 with RSA through
		// the alias.
		assertEquals("sha-256", ((MSG_SmimeSignOutput) result(call(m))).signedOutput);
		return m.outputFile;
	}

	/**
	 * Verifies one CMS file; the fields carry paths: content is the detached content or null when
	 * encapsulated, signerEmail the CMS file, signerCertificate where encapsulated content is
	 * written (null for none). Asserts exactly one signature, with its key found.
	 */
	static SignatureInfo verify(String content, File cms, File extractTo) throws Exception {
		MSG_SmimeVerify v = new MSG_SmimeVerify();
		v.content = content;
		v.signerEmail = cms.getPath();
		v.signerCertificate = extractTo == null ? null : extractTo.getPath();
		v.signedDate = new Date();
		List<SignatureInfo> signatures = ((MSG_VerifyOutput) result(call(v))).signatures;
		assertEquals(1, signatures.size());
		assertTrue(signatures.get(0).isKeyFound);
		return signatures.get(0);
	}

	@Test
	public void looksUpCertificatesByEmailOrListsAllSigners() throws Exception {
		KeyRecord dave = smimeCert("dave@example.com", null);
		MSG_Smime_LookupSpecifiedReceivers_Otherwise_GetAllSigners m = new MSG_Smime_LookupSpecifiedReceivers_Otherwise_GetAllSigners();
		// A leading space and capitals must still match dave's lower-case address.
		m.emails = Arrays.asList(" Dave@Example.com");
		List<CryptoIdentity> found = ((MSG_Smime_LookupSpecifiedReceivers_Otherwise_GetAllSigners) result(call(m))).identities;
		assertEquals("dave@example.com", find(found, dave.guid).email);
		assertEquals("CN=dave@example.com", find(found, dave.guid).subject);

		// With no emails every signer is listed: carol, who has a private key, but not dave, who
		// has only a certificate.
		List<CryptoIdentity> signers = ((MSG_Smime_LookupSpecifiedReceivers_Otherwise_GetAllSigners) result(
				call(new MSG_Smime_LookupSpecifiedReceivers_Otherwise_GetAllSigners()))).identities;
		assertNotNull(find(signers, carol.guid));
		assertNull(find(signers, dave.guid));
	}

	@Test
	public void signsWithAPkcs12KeyOrEncryptsToCertificatesAndDecrypts() throws Exception {
		assertTrue(sign(carol, plain, false).length() > 0);

		MSG_SmimeEncode e = new MSG_SmimeEncode();
		e.inputFile = plain;
		e.outputFile = file("encrypted.p7m");
		e.recipients = identities(carol.guid);
		// Encrypting replies with no result message, only the file.
		assertNull(result(call(e)));
		assertFalse(text(e.outputFile).contains("Hello Bob"));

		MSG_Decrypt d = new MSG_Decrypt();
		d.cipherText = e.outputFile.getPath();
		// password carries the path the decrypted text is written to.
		d.password = file("decrypted.txt").getPath();
		// The encrypted file has no signature, which the request must allow.
		d.allowUnsigned = true;
		assertNull(result(call(d)));
		assertEquals(TEXT, text(new File(d.password)));
	}

	@Test
	public void verifiesDetachedOrEncapsulatedSignaturesAndExtractsSignedContent() throws Exception {
		SignatureInfo detached = verify(plain.getPath(), sign(carol, plain, false), null);
		assertTrue(detached.isValid);
		assertFalse(detached.isTrusted); // self-signed, not trusted by the user
		assertEquals("carol@example.com", detached.altEmails.get(0));

		File p7m = sign(carol, plain, true);
		File extracted = file("extracted.txt");
		assertTrue(verify(null, p7m, extracted).isValid);
		assertEquals(TEXT, text(extracted));

		// Writes the encapsulated content of the p7m to the path in signedData; the reply has no
		// result message.
		MSG_GetCmsSignedData g = new MSG_GetCmsSignedData();
		g.signatureFile = p7m.getPath();
		g.signedData = file("content.txt").getPath();
		assertNull(result(call(g)));
		assertEquals(TEXT, text(new File(g.signedData)));
	}
}
