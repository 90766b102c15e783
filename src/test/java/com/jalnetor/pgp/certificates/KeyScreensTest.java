package com.jalnetor.pgp.certificates;

import static com.jalnetor.pgp.screens.keytabs.MainScreenKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnetor.crypto.plugin.R;
import com.jalnetor.pgp.KeySource;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.entities.SignatureInfo;
import com.jalnetor.pgp.model.KeyRecord;
import com.jalnetor.pgp.model.UserIdRecord;
import com.jalnetor.pgp.state.State;
import com.jalnetor.pgp.svc.SvcTestKit;

import java.io.File;
import java.security.KeyPair;
import java.security.cert.CertPath;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;

import org.bouncycastle.x509.PKIXCertPathReviewer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens that show one key, certificate or signature, opened as the main screen and the mail app open them. */
@RunWith(RobolectricTestRunner.class)
public class KeyScreensTest {
	KeyPair caKey;
	X509Certificate ca;

	/**
	 * Each test gets a new self-signed authority; certificates issued in a test are signed with
	 * caKey, so their paths end at ca.
	 */
	@Before
	public void authority() throws Exception {
		caKey = keyPair();
		ca = cert("Test CA", null, caKey, null, null);
	}

	@Test
	public void keyScreenShowsUserIdSubkeysFingerprintsAndTrust() throws Exception {
		UserIdRecord bob = SvcTestKit.pgpKey("Bob <bob@example.com>", "b", false);
		// Tab 0 lists PGP keys; its first row is expected to be Bob's key, made just above.
		tab(open(new Intent()), 0).getChildAt(0).performClick();
		KeyActivity key = next(KeyActivity.class);
		String text = texts(key.findViewById(R.id.text));
		// The user id must come first, before the key id; the other sections are only checked to
		// be present.
		assertTrue(text, text.startsWith("User ID:\n  Bob <bob@example.com>\n\nKey ID:\n  ") && text.contains("Fingerprint:\n  ")
				&& text.contains("Key expiration:\n  Never expires") && text.contains("SUB KEYS:") && text.contains("Encrypt communications"));
		// The status line is outside R.id.text, so it is read from the whole window.
		String header = texts(key.getWindow().getDecorView());
		assertTrue(header, header.contains("\nPublic key, valid\n"));
		// Trusting the key must also swap the screen's button to the untrust one.
		key.findViewById(R.id.trust).performClick();
		assertTrue(PgpCertificateHelper.isTrustAllowed(bob));
		assertEquals(View.VISIBLE, key.findViewById(R.id.untrust).getVisibility());
		key.findViewById(R.id.untrust).performClick();
		assertFalse(PgpCertificateHelper.isTrustAllowed(bob));
		// Opened again for a trusted key, the screen offers to untrust it.
		PgpCertificateHelper.allowTrust(bob);
		tab(open(new Intent()), 0).getChildAt(0).performClick();
		assertEquals(View.VISIBLE, next(KeyActivity.class).findViewById(R.id.untrust).getVisibility());
	}

	@Test
	public void certificateScreenShowsFieldsTrustAndPath() throws Exception {
		KeyRecord carol = SvcTestKit.smimeCert("carol@example.com", null);
		// Tab 1 lists certificates; its first row is expected to be Carol's.
		tab(open(new Intent()), 1).getChildAt(0).performClick();
		CertificateActivity screen = next(CertificateActivity.class);
		String path = rows((ListView) showPage(screen, 1).findViewById(R.id.list));
		assertTrue(path, path.startsWith("Subject: |   CN=carol@example.com") && path.contains("SELF-SIGNED"));
		String fields = texts(showPage(screen, 0).findViewById(R.id.text));
		assertTrue(fields, fields.contains("SubjectDN: CN=carol@example.com"));
		screen.findViewById(R.id.trust).performClick();
		assertTrue(PgpCertificateHelper.isTrustedCertificate(screen.certificate));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.untrust).getVisibility());
		// Imported again, the certificate's new record starts trusted.
		PgpCertificateHelper.importCer(new File(carol.pubPath), KeySource.USER);
		// A new import adds a second record for the same address rather than replacing the first.
		// Index 1 is that new record, which takes the trust given above.
		assertTrue(PgpCertificateHelper.getCertificatesDao().findByEmails(Arrays.asList("carol@example.com")).get(1).isTrusted);
	}

	@Test
	public void pathTabChecksTheChainOfAnIssuedCertificate() throws Exception {
		// The authority is imported with Dave so the path tab finds his signer among the stored
		// certificates; the first row of the tab must still be Dave's.
		PgpCertificateHelper.importCers(Arrays.asList(cert("Dave", "dave@example.com", keyPair(), ca, caKey), ca), KeySource.USER);
		tab(open(new Intent()), 1).getChildAt(0).performClick();
		String path = rows((ListView) showPage(next(CertificateActivity.class), 1).findViewById(R.id.list));
		// Expected path: Dave with his signer found, then the authority, which signs itself.
		assertTrue(path, path.startsWith("Subject: |   CN=Dave |  | Issuer: |   CN=Test CA | FOUND (SIGNER CERTIFICATE)\n"
				+ "Subject: |   CN=Test CA |  | Issuer: |   CN=Test CA | SELF-SIGNED"));
	}

	@Test
	public void pathDialogChecksAChain() throws Exception {
		// The path holds only Dave's certificate. The authority comes in below as a trust anchor,
		// not as a path element, so the dialog lists one entry.
		CertPath path = CertificateFactory.getInstance("X.509").generateCertPath(Arrays.asList(cert("Dave", "d@example.com", keyPair(), ca, caKey)));
		PKIXCertPathReviewer reviewer = PgpCertificateHelper.createReviewer(path, PgpCertificateHelper.toTrustAnchors(ca), new Date());
		new CertPathDialog(Robolectric.buildActivity(Activity.class).setup().get(), path, reviewer.isValidCertPath(), reviewer).show();
		assertEquals("VALID certificates path.\n1) CN=Dave\n", rows((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)));
	}

	@Test
	public void signatureScreenShowsTheSignerOrRoutesToTheKey() throws Exception {
		KeyRecord carol = SvcTestKit.smimeCert("carol@example.com", null);
		X509Certificate cert = PgpCertificateHelper.readX509Certificate(new File(carol.pubPath));
		SignatureInfo smime = new SignatureInfo();
		// An S/MIME signer is named by issuer and serial number, the pair the certificate store
		// can look up.
		smime.issuer = cert.getIssuerX500Principal().getName();
		smime.serialNumber = cert.getSerialNumber();
		smime.signingTime = new Date();
		Activity screen = Robolectric.buildActivity(SignatureActivity.class, new Intent().putExtras(bundle(smime))).setup().visible().get();
		showPage(screen, 1);
		String shown = texts(showPage(screen, 0));
		assertTrue(shown, shown.startsWith("SIGNER\nSubject:\nCN=carol@example.com\n"));

		UserIdRecord bob = SvcTestKit.pgpKey("Bob <bob@example.com>", "b", false);
		SignatureInfo pgp = new SignatureInfo();
		// A PGP signer is named by key id; page 1 then opens that key's own screen.
		pgp.keyId = bob.keyId;
		pgp.signerUserId = bob.userId;
		showPage(Robolectric.buildActivity(SignatureActivity.class, new Intent().putExtras(bundle(pgp))).setup().visible().get(), 1);
		// The key screen is addressed by the record's Id extra; -1 only makes a missing extra fail
		// the check.
		assertEquals(bob.id, next(KeyActivity.class).getIntent().getIntExtra("Id", -1));
	}

	@Test
	public void keyInfoRoutesDumpTextAndTrustedList() throws Exception {
		UserIdRecord bob = SvcTestKit.pgpKey("Bob <bob@example.com>", "b", false);
		// IsPgp picks the target: true opens the key screen, false the certificate list for that
		// Guid.
		Robolectric.buildActivity(KeyInfoActivity.class, new Intent().putExtra("Guid", bob.guid).putExtra("IsPgp", true)).setup();
		assertEquals(bob.id, next(KeyActivity.class).getIntent().getIntExtra("Id", -1));
		KeyRecord carol = SvcTestKit.smimeCert("carol@example.com", null);
		Robolectric.buildActivity(KeyInfoActivity.class, new Intent().putExtra("Guid", carol.guid).putExtra("IsPgp", false)).setup();
		assertEquals("CN=carol@example.com\n", rows((ListView) next(CertificatesListActivity.class).findViewById(R.id.list)));

		Robolectric.buildActivity(PgpDumpActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(file("Bob <bob@example.com>.asc")))).setup();
		String dump = texts(next(TextViewActivity.class).findViewById(R.id.text));
		assertTrue(dump, dump.contains("Bob <bob@example.com>"));

		// The trusted list is the system store's roots, which the AndroidCAStore stand-in reads from the JDK.
		Activity trusted = Robolectric.buildActivity(CertificatesListActivity.class).setup().visible().get();
		int shown = ((ListView) trusted.findViewById(R.id.list)).getCount();
		// The count must be above zero, so two empty lists cannot pass as equal.
		assertTrue(shown > 0 && shown == PgpCertificateHelper.getTrustedCertificates().size());
	}

	@Test
	public void importScreenListsTheCertificatesOfAViewedFile() throws Exception {
		File p7b = p7b("chain.p7b", cert("Erin", "erin@example.com", keyPair(), ca, caKey), ca);
		Activity screen = Robolectric.buildActivity(ImportCertificatesActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(p7b)))
				.setup().visible().get();
		// The rows keep the order of the certificates in the file.
		assertEquals("S: CN=Erin | I: CN=Test CA\nS: CN=Test CA | I: CN=Test CA\n", rows((ListView) screen.findViewById(R.id.list)));
		TextView importButton = (TextView) ((ViewGroup) screen.findViewById(R.id.template_buttons)).getChildAt(0);
		assertEquals("Import", importButton.getText().toString());
		importButton.performClick();
		assertEquals("Successfully imported.", ShadowToast.getTextOfLatestToast());
		// Only Erin's certificate carries this address, so one record means it went in once.
		assertEquals(1, PgpCertificateHelper.getCertificatesDao().findByEmails(Arrays.asList("erin@example.com")).size());
		assertTrue(screen.isFinishing());

		// Bytes that are no PKCS#7 bundle give an empty list, not an error; the button must still
		// close the screen.
		Activity unread = Robolectric.buildActivity(ImportCertificatesActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(write("notes.p7b", "notes".getBytes("US-ASCII")))))
				.setup().visible().get();
		assertEquals(0, ((ListView) unread.findViewById(R.id.list)).getCount());
		((ViewGroup) unread.findViewById(R.id.template_buttons)).getChildAt(0).performClick();
		assertTrue(unread.isFinishing());
	}

	/**
	 * Writes the signature into a Bundle through State, the form the signature screen reads from
	 * its extras.
	 */
	private static Bundle bundle(SignatureInfo info) {
		Bundle b = new Bundle();
		SignatureInfo.saveTo(info, State.fromBundle(b));
		return b;
	}

	/** Opens the screen the last one started. */
	private static <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Fails here if another screen was started, rather than building the wrong type.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, intent).setup().visible().get();
		settle();
		return screen;
	}
}
