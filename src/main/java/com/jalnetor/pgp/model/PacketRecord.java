/*
 * Describes one key of a stored ring, tied to the ring by storageId, with its capability flags;
 * the keys DAO it saves through is the one UserIdTable queries by key id.
 */
package com.jalnetor.pgp.model;

import com.jalnetor.data.access.DataRow;
import com.jalnetor.pgp.PgpCertificateHelper;

import java.util.Date;

/**
 * Packet row; save() stores it through the keys DAO.
 */
public class PacketRecord extends DataRow {
	public int storageId;
	public long keyId;
	public boolean isEncryptionKey;
	public boolean isSigningKey;
	public int keyFlags;
	public boolean isMasterKey;
	public byte[] fingerprint;
	public Date date;

	public void save() {
		PgpCertificateHelper.getKeysDao().save(this);
	}
}
