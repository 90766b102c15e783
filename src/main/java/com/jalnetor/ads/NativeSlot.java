/*
 * Holds the native ad unit id, null until assigned.
 */
package com.jalnetor.ads;

public class NativeSlot {
    public String unitId;
}
