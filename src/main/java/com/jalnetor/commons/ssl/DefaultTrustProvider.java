/*
 * Returns the platform's default X509 trust manager. A TrustManagerFactory of the default
 * algorithm is initialised with a null KeyStore, which selects the system trust store, and the
 * first X509TrustManager it offers is returned. Security errors and the lack of any X509 manager
 * both become IllegalStateException.
 */
package com.jalnetor.commons.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class DefaultTrustProvider implements TrustProvider {

  @Override
  public X509TrustManager createTrustManager() {
    try {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      factory.init((KeyStore) null);
      for (TrustManager tm : factory.getTrustManagers()) {
        if (tm instanceof X509TrustManager) {
          return (X509TrustManager) tm;
        }
      }
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e.getMessage(), e);
    }
    throw new IllegalStateException("No X509TrustManager available");
  }
}
