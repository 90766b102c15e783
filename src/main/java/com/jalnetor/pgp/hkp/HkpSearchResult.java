/*
 * One search hit: the key's pub fields and the fields of its first uid line.
 */
package com.jalnetor.pgp.hkp;

public class HkpSearchResult {
	public HkpKeyInfo keyInfo = new HkpKeyInfo();
	public HkpUserInfo userInfo = new HkpUserInfo();
}
