package com.jalnetor.pgp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.model.KeyRecord;
import com.jalnetor.pgp.model.SettingsRecord;
import com.jalnetor.pgp.model.TextRecord;
import com.jalnetor.pgp.model.UserIdRecord;
import com.jalnetor.pgp.passphrase.PassphraseCache;
import com.jalnetor.pgp.passphrase.PassphraseCaches;
import com.jalnetor.pgp.screens.keytabs.CertificateInfo;
import com.jalnetor.commons.dependency.ContextTracker;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bouncycastle.asn1.x500.X500Name;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The key database as the plug-in opens it, and the rules its lookups rest on. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

	@Test
	public void migratesToVersionSixWithTheDefaultKeyServers() {
		// The version table holds one row; 6 is the version the migrations end at.
		Cursor c = PgpCertificateHelper.getDatabase().rawQuery("SELECT version FROM version", new Object[0]);
		assertTrue(c.moveToFirst());
		assertEquals(6, c.getInt(0));
		c.close();
		List<String> servers = new ArrayList<String>();
		for (TextRecord r : PgpCertificateHelper.getServersDao().<TextRecord> getAll()) {
			servers.add(r.text);
		}
		// The defaults must come back in this order; KeyServersTest relies on the same list.
		assertEquals(List.of("pgp.mit.edu:443", "pgp.surfnet.nl:11371", "p80.pool.sks-keyservers.net"), servers);
	}

	@Test
	public void findsACertificateByIssuerAndSerialOrBySubjectKeyId() {
		KeyRecord bob = new KeyRecord();
		bob.issuer = "CN=Test CA";
		bob.subject = "CN=Bob";
		bob.serialNumber = BigInteger.valueOf(77);
		// Stored subject key id; the lookup below matches it against CertificateInfo.publicKey.
		bob.subjectKeyId = new byte[] { 1, 2, 3 };
		bob.startDate = new Date();
		CertificatesTable certificates = PgpCertificateHelper.getCertificatesDao();
		certificates.insert(bob);

		CertificateInfo byIssuer = new CertificateInfo();
		// The issuer comes as an X500Name and must match the stored string "CN=Test CA".
		byIssuer.issuer = new X500Name("CN=Test CA");
		byIssuer.serialNumber = BigInteger.valueOf(77);
		assertEquals(bob.guid, certificates.findPublicBySubjectKeyOrIssuer(byIssuer).get(0).guid);
		CertificateInfo byKeyId = new CertificateInfo();
		// No issuer or serial here, so only the key id can find the record.
		byKeyId.publicKey = new byte[] { 1, 2, 3 };
		assertEquals(1, certificates.findPublicBySubjectKeyOrIssuer(byKeyId).size());
		CertificateInfo bySubject = new CertificateInfo();
		bySubject.subject = new X500Name("CN=Bob");
		assertEquals(1, certificates.findPublicByConstraints(bySubject).size());
	}

	@Test
	public void keepsAPassphraseAsTyped() {
		// A new PassphraseCache(1) must read what pgpCache stored. The leading zero in "0123"
		// shows the value stays the text typed.
		PassphraseCaches.pgpCache.putPassphrase("42", "0123");
		assertEquals("0123", new PassphraseCache(1).getPassphrase("42"));
	}

	@Test
	public void settingsSavedTwiceReadBackTheLastValue() {
		PreferencesTable preferences = ContextTracker.get(PreferencesTable.class);
		SettingsRecord first = new SettingsRecord();
		first.passwordCaching = 300;
		preferences.save(first);
		SettingsRecord second = new SettingsRecord();
		second.passwordCaching = 0;
		preferences.save(second);
		// The second save replaces the first rather than adding a row; the 0 proves the later
		// value wins.
		assertEquals(0, preferences.findSettings().passwordCaching);
		assertEquals(1, preferences.getAll().size());
	}

	@Test
	public void findsEachUserIdOfAKeyRingByItsOwnGuid() throws Exception {
		// readBlockPackets takes a File, so the resource is copied to the cache folder first.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "two-uids.asc");
		try (InputStream in = getClass().getResourceAsStream("/keys/two-uids.asc")) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		final List<UserIdRecord> imported = new ArrayList<UserIdRecord>();
		PgpCertificateHelper.readBlockPackets(file, imported::add);

		// The key ring has two user ids; each gets its own record and guid.
		assertEquals(2, imported.size());
		UserIdTable userIds = PgpCertificateHelper.getUserIdDao();
		for (UserIdRecord r : imported) {
			assertEquals(r.userId, userIds.findByGuid(r.guid).userId);
		}
	}
}
