/*
 * Holds a zone id and site id pair, both null until assigned.
 */
package com.jalnetor.ads;

public class ZoneIds {
    public String zoneId;
    public String siteId;
}
