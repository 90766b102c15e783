/*
 * Holds HTTP and HTTPS port numbers with fixed defaults.
 */
package com.jalnetor.ads;

public class Ports {
    public int httpPort = 9919;
    public int httpsPort = 9920;
}
