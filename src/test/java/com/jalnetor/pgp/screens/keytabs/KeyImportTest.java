package com.jalnetor.pgp.screens.keytabs;

import static com.jalnetor.pgp.screens.keytabs.MainScreenKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnetor.crypto.plugin.R;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.entities.CryptoIdentity;
import com.jalnetor.pgp.model.UserIdRecord;
import com.jalnetor.pgp.svc.SvcTestKit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.bouncycastle.bcpg.ArmoredInputStream;
import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.openpgp.PGPLiteralData;
import org.bouncycastle.openpgp.PGPLiteralDataGenerator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's jobs: import from picked files, filter, delete, and the mail app's key picker. */
@RunWith(RobolectricTestRunner.class)
public class KeyImportTest {

	@Test
	public void importsPublicAndSecretKeyRingsFromPickedFiles() throws Exception {
		File pub = pgpKeyFile("Bob <bob@example.com>", false);
		File gpg = file("alice.gpg");
		// Alice's file is dearmored to binary, so one pick imports both an armored and a binary
		// key ring.
		Files.copy(new ArmoredInputStream(new FileInputStream(pgpKeyFile("Alice <alice@example.com>", true))), gpg.toPath());
		KeysTabsActivity main = open(new Intent());
		pick(main, IMPORT_KEY, pub, gpg);
		// One toast covers the whole pick of two files.
		assertEquals("Successfully imported.", ShadowToast.getTextOfLatestToast());
		assertEquals("Alice <alice@example.com> - PRIVATE\nBob <bob@example.com>\n", names(tab(main, 0)));
	}

	@Test
	public void importsPkcs12WithItsPasswordAndCertificatesWithAuthorities() throws Exception {
		File p12 = pkcs12File("carol@example.com", "p12-pass");
		KeyPair caKey = keyPair();
		X509Certificate ca = cert("Test CA", null, caKey, null, null);
		X509Certificate dave = cert("Dave", "dave@example.com", keyPair(), ca, caKey);
		String pem = "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(dave.getEncoded()) + "\n-----END CERTIFICATE-----\n";
		KeysTabsActivity main = open(new Intent());
		pick(main, IMPORT_CERTIFICATE, p12);
		// A PKCS#12 file is read only after its password is typed into a dialog.
		password("p12-pass");
		assertEquals("Imported: 1, skipped (no e-mail address): 0", message());
		// The next three picks cover DER (.crt), PEM and PKCS#7 (.p7b) encodings.
		pick(main, IMPORT_CERTIFICATE, write("ca.crt", ca.getEncoded()));
		pick(main, IMPORT_CERTIFICATE, write("dave.pem", pem.getBytes("US-ASCII")));
		pick(main, IMPORT_CERTIFICATE, p7b("erin.p7b", cert("Erin", "erin@example.com", keyPair(), ca, caKey)));
		// Tab 1 holds users' certificates and tab 2 authorities. The CA, with no e-mail, appears
		// only in tab 2.
		assertEquals("carol@example.com - PRIVATE\ndave@example.com\nerin@example.com\n", names(tab(main, 1)));
		assertEquals("Test CA\n", names(tab(main, 2)));
	}

	@Test
	public void filtersByTextAndDeletesOnLongPress() throws Exception {
		SvcTestKit.pgpKey("Alice <alice@example.com>", "a", false);
		SvcTestKit.pgpKey("Bob <bob@example.com>", "b", false);
		SvcTestKit.smimeCert("carol@example.com", null);
		KeysTabsActivity main = open(new Intent());
		// The search box appears on tab 0's page only after the SEARCH item is chosen.
		shadowOf(main).clickMenuItem(SEARCH);
		EditText box = (EditText) showPage(main, 0).findViewById(R.id.search_box);
		box.setText("bob");
		// Enter submits the typed text, as the keyboard does.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("Bob <bob@example.com>\n", names(tab(main, 0)));
		delete(tab(main, 0));
		assertFalse(rows(tab(main, 0)).contains("Bob"));
		// findByUserId(null) returns every stored user id. Only Alice's must remain, so the delete
		// reached storage and not just the list.
		assertEquals(1, PgpCertificateHelper.getUserIdDao().findByUserId(null).size());
		// Tab 1 holds only carol's certificate, so deleting its first row empties it.
		delete(tab(main, 1));
		assertEquals("", names(tab(main, 1)));
		showPage(main, 0).findViewById(R.id.clear_search_box).performClick();
		assertEquals("", box.getText().toString());
		assertEquals("Alice <alice@example.com>\n", names(tab(main, 0)));
	}

	@Test
	public void returnsTheKeysPickedForTheMailApp() throws Exception {
		SvcTestKit.pgpKey("Alice <alice@example.com>", "a", false);
		UserIdRecord bob = SvcTestKit.pgpKey("Bob <bob@example.com>", "b", false);
		KeysTabsActivity picker = open(new Intent().putExtra("SelectionMode", true));
		// In SelectionMode only one tab is made.
		assertEquals(1, ((android.support.v4.view.ViewPager) picker.findViewById(R.id.pager)).getAdapter().getCount());
		// The second row is Bob's, as the returned guid confirms.
		tab(picker, 0).getChildAt(1).performClick();
		picker.actionMode.c();
		List<CryptoIdentity> selected = shadowOf(picker).getResultIntent().getExtras().getParcelableArrayList("Selected");
		assertEquals(1, selected.size());
		assertEquals(bob.guid, selected.get(0).guid);
	}

	@Test
	public void refusesAWrongPkcs12Password() throws Exception {
		File p12 = pkcs12File("carol@example.com", "p12-pass");
		KeysTabsActivity main = open(new Intent());
		pick(main, IMPORT_CERTIFICATE, p12);
		password("wrong");
		// The message joins the file name with the key store's own reason.
		assertEquals("Cannot import carol@example.com.p12: PKCS12 key store mac invalid - wrong password or corrupted file.", message());
		assertEquals("", names(tab(main, 1)));
	}

	@Test
	public void refusesAFileWithoutKeys() throws Exception {
		File note = file("note.asc");
		OutputStream armored = new ArmoredOutputStream(new FileOutputStream(note));
		// 5 is the byte length of "hello". The file holds one literal data packet and no key.
		new PGPLiteralDataGenerator().open(armored, PGPLiteralData.UTF8, "note.txt", 5, new Date()).write("hello".getBytes("UTF-8"));
		armored.close();
		KeysTabsActivity main = open(new Intent());
		pick(main, IMPORT_KEY, note);
		// The first packet is no key: the import stops, naming that packet.
		assertTrue(message(), message().startsWith("org.bouncycastle.bcpg.LiteralDataPacket@"));
		assertEquals("", names(tab(main, 0)));
	}

	/** Types the password in the dialog the import opened and presses OK. */
	private static void password(String password) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.getCurrentFocus()).setText(password);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The import runs on a background thread, so settle before reading its result.
		settle();
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Long-presses the first row and chooses Delete in its menu. */
	private static void delete(ListView list) {
		// The list must be laid out (see tab()), otherwise it has no child rows.
		list.getChildAt(0).performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete", menu.getListView().getAdapter().getItem(0).toString());
		shadowOf(menu).clickOnItem(0);
		settle();
	}

	/** The first line of each row. */
	private static String names(ListView list) {
		// Keeps each line up to the first " | ", which is the row's first text.
		return rows(list).replaceAll("(?m) \\| .*$", "");
	}
}
