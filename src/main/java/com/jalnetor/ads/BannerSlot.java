/*
 * Holds one banner ad unit id, null until assigned.
 */
package com.jalnetor.ads;

public class BannerSlot {
    public String unitId;
}
