package com.jalnetor.pgp.model;

import com.jalnetor.data.access.DataRow;
import com.jalnetor.pgp.PgpCertificateHelper;

import java.util.Date;

/**
 * Packet row; save() stores it through the trusted key DAO.
 */
public class PacketRecord extends DataRow {
	public int type;
	public long keyId;
	public boolean isEnabled;
	public boolean isValid;
	public int level;
	public boolean isExpired;
	public byte[] data;
	public Date date;

	public void save() {
		PgpCertificateHelper.getTrustedKeyDao().save(this);
	}
}
