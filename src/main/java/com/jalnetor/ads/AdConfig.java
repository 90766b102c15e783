/*
 * Per-screen options; NativeAdController reads nativeAllowed only once, in its constructor.
 */
package com.jalnetor.ads;

public class AdConfig {
    public boolean nativeAllowed;
    public int priority = 1;
}
