/*
 * Supplies the X509TrustManager that TlsSocketFactory installs in its TLS context.
 */
package com.jalnetor.commons.ssl;

import javax.net.ssl.X509TrustManager;

public interface TrustProvider {

  X509TrustManager createTrustManager();
}
