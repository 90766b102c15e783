package com.jalnetor.pgp.model;

import com.jalnetor.data.access.DataRow;
import com.jalnetor.pgp.PgpCertificateHelper;

/**
 * Key ring file row; save() stores it through the storage DAO.
 */
public class KeyRingRecord extends DataRow {
	public String guid;
	public String path;
	public long keyId;
	public boolean isSecRing;

	public void save() {
		PgpCertificateHelper.getStorageDao().save(this);
	}
}
