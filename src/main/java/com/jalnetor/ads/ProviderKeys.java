/*
 * Plain holder for a provider's app key, placement id and secret.
 */
package com.jalnetor.ads;

public class ProviderKeys {
    public String appKey;
    public String placementId;
    public String secret;
}
