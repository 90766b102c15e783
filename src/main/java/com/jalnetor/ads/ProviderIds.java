/*
 * Plain holder for a provider's slot, zone, app and placement ids; AdRegistry keeps two.
 */
package com.jalnetor.ads;

public class ProviderIds {
    public String slotId;
    public String zoneId;
    public String appId;
    public String placementId;
}
