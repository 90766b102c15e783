/*
 * Holds the rewarded ad unit id, null until assigned.
 */
package com.jalnetor.ads;

public class RewardSlot {
    public String unitId;
}
