/*
 * Stores and reads a trust flag for user-ID records in the user-ID table, keyed by each record's
 * id; allow and disallow overwrite the same flag.
 */
package com.jalnetor.pgp;

import com.jalnetor.pgp.model.UserIdRecord;
import com.jalnetor.pgp.database.UserIdTable;

public class KeyTrustHelper {

	public void allow( final UserIdRecord signature ) {
		table().setTrusted( signature.id, true );
	}

	public void disallow( UserIdRecord signature ) {
		table().setTrusted( signature.id, false );
	}

	public boolean isAllowed( UserIdRecord signature ) {
		return table().isTrusted( signature.id );
	}

	private UserIdTable table() {
		return PgpCertificateHelper.getUserIdDao();
	}

}
