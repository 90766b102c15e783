/*
 * The two ad display modes that NativeAdController chooses between for a screen.
 */
package com.jalnetor.ads;

public enum AdMode {
    Native, Banner
}
