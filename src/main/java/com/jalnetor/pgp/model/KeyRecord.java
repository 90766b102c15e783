package com.jalnetor.pgp.model;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.data.access.DataRow;
import com.jalnetor.pgp.KeySource;
import com.jalnetor.pgp.PgpCertificateHelper;

import java.math.BigInteger;
import java.util.Date;
import java.util.List;

/**
 * Row of the Certificates table. Saving goes through the certificates DAO.
 */
public class KeyRecord extends DataRow {
	public List<String> emails = CollectionUtils.newList();
	public String guid;
	public String pubPath;
	public String privPath;
	public boolean isPrivateKey;
	public String subject;
	public String issuer;
	public BigInteger serialNumber;
	public byte[] subjectKeyId;
	public byte[] signature;
	public Date startDate;
	public Date endDate;
	public String displayName;
	public String fingerprint;
	public boolean isTrusted;
	public boolean hasEmail;
	/**
	 * Origin starts as UNKNOWN until it is set.
	 */
	public KeySource origin = KeySource.UNKNOWN;

	public void save() {
		PgpCertificateHelper.getCertificatesDao().save(this);
	}
}
