/*
 * Checked exception for PGP failures that carries its details in a map keyed by strings. Each of
 * the four nested subclasses stores the key id under "7", so handlers read the id from extras
 * rather than from a typed field.
 */
package com.jalnetor.pgp;

import java.util.Map;

public class PgpError extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * The map is created for every instance, so the subclass constructors can write into it right
	 * away.
	 */
	public Map<String, Object> extras = com.jalnetor.commons.utils.CollectionUtils.newMap();

	static public class PublicKeyNotFound extends PgpError {
		private static final long serialVersionUID = 1L;

		public PublicKeyNotFound(long keyId) {
			extras.put("7", keyId);
		}
	};

	static public class SecretKeyNotFound extends PgpError {
		private static final long serialVersionUID = 1L;

		public SecretKeyNotFound(long keyId) {
			extras.put("7", keyId);
		}
	}

	static public class InvalidSecretKeyPassword extends PgpError {
		private static final long serialVersionUID = 1L;

		public InvalidSecretKeyPassword(long keyId) {
			extras.put("7", keyId);
		}
	}

	static public class PasswordNotFound extends PgpError {
		private static final long serialVersionUID = 1L;

		public PasswordNotFound(long keyId) {
			extras.put("7", keyId);
		}
	}
}
