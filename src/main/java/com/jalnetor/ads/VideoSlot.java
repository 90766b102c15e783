/*
 * Holds the video ad unit id, null until assigned.
 */
package com.jalnetor.ads;

public class VideoSlot {
    public String unitId;
}
