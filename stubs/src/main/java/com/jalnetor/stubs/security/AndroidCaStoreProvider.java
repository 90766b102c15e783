/*
 * Stands in for the Android platform's system CA store, the KeyStore type "AndroidCAStore", which
 * Robolectric lacks. A security provider that serves the machine's trusted CA certificates, those
 * of the JDK's lib/security/cacerts, as read-only trusted-certificate entries, like the platform's
 * store: load(null, null), aliases "system:" and the certificate's alias in cacerts. The host
 * registers it as it registers its platform providers, with a security properties file
 * (stubs/java.security, passed by surefire as -Djava.security.properties), not the program's code.
 */
package com.jalnetor.stubs.security;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;

public class AndroidCaStoreProvider extends Provider {
	private static final long serialVersionUID = 1L;
	private static final int JKS_MAGIC = 0xfeedfeed;
	private static final char[] CACERTS_PASSWORD = "changeit".toCharArray();

	public AndroidCaStoreProvider() {
		super("AndroidCAStore", "1.0", "The system CA store: the JDK's trusted CA certificates");
		putService(new Service(this, "KeyStore", "AndroidCAStore", Store.class.getName(), null, null));
	}

	/** The store itself: entries are read from cacerts on load and can't be changed. */
	public static class Store extends KeyStoreSpi {
		private final Map<String, Certificate> certificates = new TreeMap<String, Certificate>();

		@Override
		public void engineLoad(InputStream stream, char[] password) throws IOException {
			if (stream != null) {
				throw new IllegalArgumentException("AndroidCAStore is loaded with a null stream");
			}
			certificates.clear();
			KeyStore cacerts = readCacerts(new File(System.getProperty("java.home"), "lib/security/cacerts"));
			try {
				for (String alias : Collections.list(cacerts.aliases())) {
					if (cacerts.isCertificateEntry(alias)) {
						// Unlike the platform's store, which names system certificates by subject
						// hash and also lists user-added CAs under "user:", only the JDK's cacerts
						// certificates appear, under their cacerts aliases.
						certificates.put("system:" + alias, cacerts.getCertificate(alias));
					}
				}
			} catch (GeneralSecurityException e) {
				throw new IOException(e);
			}
		}

		/**
		 * Opens cacerts by its format (JKS, or PKCS#12 in newer JDKs) with the JDK's own provider,
		 * whatever provider the program has put first, and with the JDK's password for cacerts
		 * (a password-less PKCS#12 store takes it too).
		 */
		private static KeyStore readCacerts(File file) throws IOException {
			try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
				in.mark(4);
				boolean jks = new DataInputStream(in).readInt() == JKS_MAGIC;
				in.reset();
				KeyStore store = KeyStore.getInstance(jks ? "JKS" : "PKCS12", "SUN");
				store.load(in, CACERTS_PASSWORD);
				return store;
			} catch (GeneralSecurityException e) {
				throw new IOException("can't read " + file, e);
			}
		}

		@Override
		public Enumeration<String> engineAliases() {
			return Collections.enumeration(certificates.keySet());
		}

		@Override
		public boolean engineContainsAlias(String alias) {
			return certificates.containsKey(alias);
		}

		@Override
		public int engineSize() {
			return certificates.size();
		}

		@Override
		public boolean engineIsCertificateEntry(String alias) {
			return certificates.containsKey(alias);
		}

		@Override
		public boolean engineIsKeyEntry(String alias) {
			return false;
		}

		@Override
		public Certificate engineGetCertificate(String alias) {
			return certificates.get(alias);
		}

		@Override
		public String engineGetCertificateAlias(Certificate cert) {
			for (Map.Entry<String, Certificate> entry : certificates.entrySet()) {
				if (entry.getValue().equals(cert)) {
					return entry.getKey();
				}
			}
			return null;
		}

		@Override
		public Key engineGetKey(String alias, char[] password) {
			return null;
		}

		@Override
		public Certificate[] engineGetCertificateChain(String alias) {
			return null;
		}

		@Override
		public Date engineGetCreationDate(String alias) {
			return null;
		}

		@Override
		public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
			throw new UnsupportedOperationException("AndroidCAStore is read-only");
		}

		@Override
		public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
			throw new UnsupportedOperationException("AndroidCAStore is read-only");
		}

		@Override
		public void engineSetCertificateEntry(String alias, Certificate cert) {
			throw new UnsupportedOperationException("AndroidCAStore is read-only");
		}

		@Override
		public void engineDeleteEntry(String alias) {
			throw new UnsupportedOperationException("AndroidCAStore is read-only");
		}

		@Override
		public void engineStore(OutputStream stream, char[] password) {
			throw new UnsupportedOperationException("AndroidCAStore is read-only");
		}
	}
}
