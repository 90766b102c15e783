/*
 * Holds a single tracker id, null until assigned.
 */
package com.jalnetor.ads;

public class TrackingIds {
    public String trackerId;
}
