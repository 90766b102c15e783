package com.jalnetor.pgp.model;

import com.jalnetor.data.access.DataRow;
import com.jalnetor.pgp.PgpCertificateHelper;

/**
 * Text row; save() stores it through the servers DAO.
 */
public class TextRecord extends DataRow {
	public String text;

	public void save() {
		PgpCertificateHelper.getServersDao().save(this);
	}
}
