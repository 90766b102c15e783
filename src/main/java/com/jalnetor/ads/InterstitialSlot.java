/*
 * Holds the interstitial ad unit id, null until assigned.
 */
package com.jalnetor.ads;

public class InterstitialSlot {
    public String unitId;
}
