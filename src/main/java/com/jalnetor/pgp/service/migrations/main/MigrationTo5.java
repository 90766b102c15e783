/*
 * Turns the single certificate email into a list. It adds HasEmail and Emails columns to
 * Certificates, creates a CertificateEmails table of certId and email rows, then fills both from
 * each certificate's Email2 value. The steps must run in this order because the fill writes into
 * the new columns and table. Rows are read before the transaction starts; all updates and inserts
 * then run inside one transaction, which is marked successful only after the last certificate.
 */
package com.jalnetor.pgp.service.migrations.main;

import android.database.Cursor;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.StringListCodec;
import com.elmelia.database.Cursor2;
import com.elmelia.database.Database;
import com.elmelia.database.Query;
import com.elmelia.database.TableBuilder;
import com.elmelia.database.readers.RowReader;

import java.util.List;

public class MigrationTo5 {
	private static final boolean DEBUG = false;
	private Database database;

	public MigrationTo5(Database database) {
		this.database = database;
	}

	public void migrate() {
		migrateCertificateEmails();
		createCertificateEmails();
		moveEmailsToTable();
	}

	private void migrateCertificateEmails() {
		TableBuilder table = new TableBuilder("Certificates");
		table.addBoolean("HasEmail");
		table.addText("Emails");

		for (String s : table.getAddColumnsSql()) {
			database.execSQL(s);
		}
	}

	private void createCertificateEmails() {
		TableBuilder table = new TableBuilder("CertificateEmails");
		table.addId();
		table.addInt("certId");
		table.addTextNoCase("email");

		for (String s : table.getCreateSql()) {
			database.execSQL(s);
		}
	}

	private void moveEmailsToTable() {
		Query p = new Query(database) //
				.from("Certificates") //
				.columns(new String[] { "id", "Email2" }) //
				;
		// Values are read by position, id then Email2, matching the columns list above; reordering
		// either one breaks the reader.
		List<CertificateEmail> certificates = p.list(new RowReader<CertificateEmail>() {
			@Override
			public CertificateEmail read(Cursor r) {
				Cursor2 i = new Cursor2(r);

				CertificateEmail c = new CertificateEmail();
				c.certId = i.nextInt();
				c.email = i.nextString();

				return c;
			}
		});

		database.beginTransaction();
		try {
			for (CertificateEmail ce : certificates) {
				List<String> emails;
				boolean hasEmail;
				// A certificate with an email gets HasEmail true and a one-element list such as
				// [a@b]; otherwise HasEmail false and an empty list.
				if (CollectionUtils.isNotEmpty(ce.email)) {
					hasEmail = true;
					emails = CollectionUtils.toList(new String[] { ce.email });
				} else {
					hasEmail = false;
					emails = CollectionUtils.newList();
				}

				// The list is stored in Emails as one text value encoded by StringListCodec; the
				// update targets the row by its id.
				new Query(database) //
						.update("Certificates") //
						.setValue("HasEmail", hasEmail) //
						.setValue("Emails", StringListCodec.encode(emails)) //
						.where("id", ce.certId) //
						.execute();

				// Only certificates with an email get a CertificateEmails row, so each certificate
				// ends up with zero or one row there.
				if (CollectionUtils.isNotEmpty(ce.email)) {
					new Query(database) //
							.insertInto("CertificateEmails") //
							.setValue("certId", ce.certId) //
							.setValue("email", ce.email) //
							.execute();
				}
			}
			database.setTransactionSuccessful();
		} finally {
			// Runs even when a step throws, so the transaction is always closed; after an
			// exception setTransactionSuccessful has been skipped.
			database.endTransaction();
		}
	}
}
