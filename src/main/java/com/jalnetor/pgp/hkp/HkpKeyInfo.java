/*
 * Fields of one pub line from an HKP machine-readable index response.
 */
package com.jalnetor.pgp.hkp;

import java.util.Date;

public class HkpKeyInfo {
	public String keyId;
	public String algorithm;
	public String keySize;
	public Date created;
	public Date expires;
	public String flags;
}
