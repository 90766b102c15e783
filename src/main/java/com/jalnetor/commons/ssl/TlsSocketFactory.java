/*
 * Opens client sockets over TLS for an HTTP connection layer, either as a fresh connection
 * (connectSocket) or layered over a socket that is already connected (the four-argument
 * createSocket). Both paths take their sockets from one SSLContext whose only trust manager comes
 * from the TrustProvider. Both also pass through verifyHost, so a socket whose certificate does
 * not match the host never reaches the caller. With no provider, or a null one,
 * DefaultTrustProvider supplies the system trust store.
 */
package com.jalnetor.commons.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import my.apache.http.conn.ConnectTimeoutException;
import my.apache.http.conn.scheme.LayeredSocketFactory;
import my.apache.http.conn.scheme.SocketFactory;
import my.apache.http.conn.ssl.SSLSocketFactory;
import my.apache.http.conn.ssl.X509HostnameVerifier;
import my.apache.http.params.HttpConnectionParams;
import my.apache.http.params.HttpParams;

/**
 * Socket factory whose sockets use a TLS context built from a TrustProvider; the context is
 * created on first use and then reused. The server's certificate must name the host connected to.
 */
public class TlsSocketFactory implements LayeredSocketFactory, SocketFactory {

  /**
   * Used by every instance built without a provider. It keeps no state; each call builds a new
   * trust manager.
   */
  private static final TrustProvider defaultProvider = new DefaultTrustProvider();
  private static final X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
  private final TrustProvider trustProvider;

  /**
   * Null until the first socket is requested; after that every socket from this instance shares
   * it.
   */
  private SSLContext sslContext = null;

  public TlsSocketFactory() {
    this.trustProvider = defaultProvider;
  }

  public TlsSocketFactory(TrustProvider trustProvider) {
    if (trustProvider != null) {
      this.trustProvider = trustProvider;
    } else {
      this.trustProvider = defaultProvider;
    }
  }

  /**
   * Key managers and the random source are null, so the JSSE defaults apply and no client
   * certificate is offered. Any failure, including one thrown by the trust provider, becomes an
   * IOException that carries only the message.
   */
  private SSLContext createContext() throws IOException {
    try {
      SSLContext retval = SSLContext.getInstance("TLS");
      retval.init(null, new TrustManager[] { trustProvider.createTrustManager() }, null);
      return retval;
    } catch (Exception e) {
      throw new IOException(e.getMessage());
    }
  }

  private SSLContext getSslContext() throws IOException {
    if (sslContext == null) {
      sslContext = createContext();
    }
    return sslContext;
  }

  /**
   * Connection and read timeouts both come from params. The connect timeout bounds only the TCP
   * connect; the read timeout is set on the socket once it is connected. A socket passed in must
   * already be an SSLSocket, such as one from createSocket(), or the cast fails.
   */
  @Override
  public Socket connectSocket(Socket s, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException, UnknownHostException, ConnectTimeoutException {
    int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
    int soTimeout = HttpConnectionParams.getSoTimeout(params);

    InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
    SSLSocket sslsock = (SSLSocket)((s != null) ? s : createSocket());

    // Binding happens only when a local address or a positive port was asked for. A negative port
    // becomes 0, so the system picks one. Example: (null, -1) skips binding, while (addr, -1)
    // binds to addr:0.
    if ((localAddress != null) || (localPort > 0)) {
      // we need to bind explicitly
      if (localPort < 0) {
        localPort = 0; // indicates "any"
      }
      InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
      sslsock.bind(isa);
    }

    sslsock.connect(remoteAddress, connTimeout);
    sslsock.setSoTimeout(soTimeout);
    return verifyHost(sslsock, host);
  }

  /**
   * Closes the socket and throws when its certificate is not issued for the host.
   */
  private SSLSocket verifyHost(SSLSocket sslsock, String host) throws IOException {
    try {
      hostnameVerifier.verify(host, sslsock);
    } catch (IOException e) {
      sslsock.close();
      throw e;
    }
    return sslsock;
  }

  @Override
  public Socket createSocket() throws IOException {
    return getSslContext().getSocketFactory().createSocket();
  }

  /**
   * Reports every socket as secure, whatever the argument.
   */
  @Override
  public boolean isSecure(Socket sock) throws IllegalArgumentException {
    return true;
  }

  /**
   * With autoClose true, closing the returned TLS socket also closes s. The host check runs on the
   * new layer before it is returned.
   */
  @Override
  public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
    // Layers TLS over the given connected socket for the given host and port.
    return verifyHost((SSLSocket) getSslContext().getSocketFactory().createSocket(s, host, port, autoClose), host);
  }

  /**
   * Equality depends on the exact runtime class alone, so a subclass never matches and the trust
   * provider plays no part. hashCode agrees by hashing the class.
   */
  @Override
  public boolean equals(Object obj) {
    return (obj != null) && obj.getClass().equals(TlsSocketFactory.class);
  }

  @Override
  public int hashCode() {
    return TlsSocketFactory.class.hashCode();
  }
}
