package com.jalnetor.pgp.model;

import com.jalnetor.data.access.DataRow;
import com.jalnetor.pgp.PgpSupport;

/**
 * Text row; save() stores it through the certificate DAO.
 */
public class TextRecord extends DataRow {
	public String text;

	public void save() {
		PgpSupport.getCertificateDao().save(this);
	}
}
