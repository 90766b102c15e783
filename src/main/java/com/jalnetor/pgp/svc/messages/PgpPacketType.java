/*
 * Packet kinds, each carrying an integer code used in bundles.
 */
package com.jalnetor.pgp.svc.messages;

public enum PgpPacketType {
	GET_PGP_SIGNERS(0),
	GET_PGP_RECEIVERS(1),;
	int	code;
	private PgpPacketType(int code) {
		this.code = code;
	}

	public static PgpPacketType fromCode(int code) {
		// Uses the code as an array index, so a code other than 0 or 1 throws
		// ArrayIndexOutOfBoundsException.
		return values()[code];
	}

	public int getCode() {
		return code;
	}
}
