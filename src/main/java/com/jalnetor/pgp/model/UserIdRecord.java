package com.jalnetor.pgp.model;

import com.jalnetor.data.access.DataRow;
import com.jalnetor.pgp.PgpCertificateHelper;

import java.util.Date;
import java.util.List;

/**
 * One row per user id of a key. The algorithm lists are stored as joined strings by UserIdTable.
 * Saving goes through the user id DAO.
 */
public class UserIdRecord extends DataRow {
	public String guid;
	public int storageId;
	public String storageGuid;
	public String userId;
	public boolean canSign;
	public boolean canEncrypt;
	public List<Integer> hashAlgs;
	public List<Integer> symmetricAlgs;
	public List<Integer> compressionAlgs;
	public int keyFlags;
	public boolean isPrimaryUser;
	public long keyId;
	public Date keyCreationTime;
	public long keyExpirationTime;
	public boolean isSecRing;
	public boolean isTrusted;
	public String keyword1;
	public String keyword2;

	public void save() {
		PgpCertificateHelper.getUserIdDao().save(this);
	}
}
