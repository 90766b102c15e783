/*
 * Fields of a uid line: decoded user id, dates and flags.
 */
package com.jalnetor.pgp.hkp;

import java.util.Date;

public class HkpUserInfo {
	public String userId;
	public Date userCreated;
	public Date userExpires;
	public String userFlags;
}
