/*
 * Holds an analytics SDK key and property id, both null until assigned.
 */
package com.jalnetor.ads;

public class AnalyticsIds {
    public String sdkKey;
    public String propertyId;
}
