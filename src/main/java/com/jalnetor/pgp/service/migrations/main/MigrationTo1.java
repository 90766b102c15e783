/*
 * Creates the starting schema of seven tables (version, Certificates, Storage, Keys, UserIds,
 * Preferences and Passwords). Each step describes one table with a TableBuilder and runs its
 * create statements through Database.execSQL. migrate calls the steps in a fixed order, but no
 * step reads another's output. Some column defaults are taken from freshly built model records
 * rather than literals, so changing those classes' field initializers changes the schema a new
 * database gets. No transaction is opened here.
 */
package com.jalnetor.pgp.service.migrations.main;

import com.jalnetor.pgp.KeySource;
import com.jalnetor.pgp.model.KeyRecord;
import com.jalnetor.pgp.model.PairRecord;
import com.jalnetor.pgp.model.SettingsRecord;
import com.elmelia.database.Database;
import com.elmelia.database.TableBuilder;

public class MigrationTo1 {
	/**
	 * Receives every statement; it is set once by the constructor.
	 */
	private Database database;
	public MigrationTo1(Database database) {
		this.database = database;
	}

	public void migrate() {
		migrateVersion();
		migrateCertificates();
		migrateStorage();
		migrateKeys();
		migrateUserIds();
		migratePreferences();
		migratePasswords();
	}

	private void migrateVersion() {
		TableBuilder table = new TableBuilder("version");
		table.addId();
		table.addInt("version");

		// getCreateSql returns a sequence of statements rather than one, so each is executed in
		// turn; every step below repeats this loop.
		for (String sql : table.getCreateSql()) {
			database.execSQL(sql);
		}
	}

	private void migrateCertificates() {
		// The record is only read for its default field values and is never stored.
		KeyRecord rec = new KeyRecord();

		TableBuilder table = new TableBuilder("Certificates");
		table.addId();
		table.addText("guid");
		table.addText("PubPath");
		table.addText("PrivPath");
		table.addText("Email");
		// The IsPrivKey default is taken from the isPrivateKey field of a new KeyRecord.
		table.addColumn("IsPrivKey", rec.isPrivateKey);
		table.addText("Subject");
		table.addText("Issuer");
		table.addText("SerialNumber");
		table.addText("SubjectKeyId");
		table.addText("Signature");
		table.addDate("StartDate");
		table.addDate("EndDate");
		// DisplayName is the one case-insensitive text column in this table.
		table.addTextNoCase("DisplayName");
		table.addText("Fingerprint");
		// The IsTrusted default is taken from the isTrusted field of a new KeyRecord.
		table.addColumn("IsTrusted", rec.isTrusted);
		// Origin defaults to the code of KeySource.UNKNOWN, so a row inserted without an origin
		// counts as unknown.
		table.addColumn("Origin", KeySource.UNKNOWN.getCode());

		for (String sql : table.getCreateSql()) {
			database.execSQL(sql);
		}
	}

	private void migrateStorage() {
		TableBuilder table = new TableBuilder("Storage");
		table.addId();
		table.addText("guid");
		table.addText("path");
		// keyId is a long so it can hold a full 64-bit PGP key id; the Keys and UserIds tables do
		// the same.
		table.addLong("keyId");
		table.addBoolean("isSecRing");

		for (String sql : table.getCreateSql()) {
			database.execSQL(sql);
		}
	}

	private void migrateKeys() {
		TableBuilder table = new TableBuilder("Keys");
		table.addId();
		// storageId refers to the id of a Storage row, which carries the ring's path and the
		// isSecRing flag.
		table.addInt("storageId");
		table.addLong("keyId");
		table.addBoolean("isEncryptionKey");
		table.addBoolean("isSigningKey");
		table.addInt("keyFlags");
		table.addBoolean("isMasterKey");
		table.addText("fingerprint");

		for (String sql : table.getCreateSql()) {
			database.execSQL(sql);
		}
	}

	private void migrateUserIds() {
		TableBuilder table = new TableBuilder("UserIds");
		table.addId();
		table.addText("guid");
		table.addInt("storageId");
		table.addText("storageGuid");
		// userId and both keyword columns are case-insensitive, so comparisons on them ignore
		// letter case.
		table.addTextNoCase("userId");
		table.addBoolean("canSign");
		table.addBoolean("canEncrypt");
		table.addText("compressionAlgs");
		table.addText("hashAlgs");
		table.addText("symmetricAlgs");
		table.addInt("keyFlags");
		table.addBoolean("isPrimaryUser");
		table.addLong("keyId");
		table.addDate("keyCreationTime");
		// These three columns get explicit defaults: 0 for the expiration time and false for the
		// isSecRing and isTrusted flags.
		table.addColumn("keyExpirationTime", 0l);
		table.addColumn("isSecRing", false);
		table.addColumn("isTrusted", false);
		table.addTextNoCase("keyword1");
		table.addTextNoCase("keyword2");

		for (String sql : table.getCreateSql()) {
			database.execSQL(sql);
		}
	}

	/**
	 * The passwordCaching default comes from the passwordCaching field of a new SettingsRecord.
	 */
	private void migratePreferences() {
		SettingsRecord rec = new SettingsRecord();

		TableBuilder table = new TableBuilder("Preferences");
		table.addId();
		table.addColumn("passwordCaching", rec.passwordCaching);

		for (String sql : table.getCreateSql()) {
			database.execSQL(sql);
		}
	}

	private void migratePasswords() {
		// Only the record's type value is read, as the default of the cache column.
		PairRecord rec = new PairRecord();

		TableBuilder table = new TableBuilder("Passwords");
		table.addId();
		table.addColumn("cache", rec.type);
		table.addText("key");
		table.addText("password");
		table.addLong("timestamp");

		for (String sql : table.getCreateSql()) {
			database.execSQL(sql);
		}
	}

}
