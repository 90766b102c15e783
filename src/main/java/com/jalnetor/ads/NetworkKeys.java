/*
 * Plain mutable holder for one network's app id, SDK key, zone and secret.
 */
package com.jalnetor.ads;

public class NetworkKeys {
    public String appId;
    public String sdkKey;
    public String zoneId;
    public String secretKey;
}
