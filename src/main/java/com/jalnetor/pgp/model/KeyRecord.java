package com.jalnetor.pgp.model;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.data.access.DataRow;
import com.jalnetor.pgp.KeySource;
import com.jalnetor.pgp.PgpCertificateHelper;

import java.math.BigInteger;
import java.util.Date;
import java.util.List;

/**
 * Key data row. Several fields here have different types from their counterparts in UserIdRecord,
 * for example canEncrypt is a String. Saving goes through the key cert DAO.
 */
public class KeyRecord extends DataRow {
	public List<String> userIds = CollectionUtils.newList();
	public String guid;
	public String storageGuid;
	public String userId;
	public boolean canSign;
	public String canEncrypt;
	public String hashAlgs;
	public BigInteger symmetricAlgs;
	public byte[] compressionAlgs;
	public byte[] keyFlags;
	public Date keyCreationTime;
	public Date keyExpirationTime;
	public String keyword1;
	public String keyword2;
	public boolean isPrimaryUser;
	public boolean isSecRing;
	/**
	 * Trust starts as UNKNOWN until it is set.
	 */
	public KeySource trust = KeySource.UNKNOWN;

	public void save() {
		PgpCertificateHelper.getKeyCertDao().save(this);
	}
}
