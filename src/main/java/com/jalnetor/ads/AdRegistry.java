/*
 * Holds process-wide ad settings in static fields: global switches plus one shared instance of
 * each id or key holder. Every holder is created when the class loads, so callers can assign
 * holder fields without null checks.
 */
package com.jalnetor.ads;

public class AdRegistry {
    public static boolean adsEnabled;
    public static boolean testMode;
    /**
     * No initializer, so this stays 0 until set; likewise the three booleans start false.
     */
    public static int refreshSeconds;
    public static boolean debugLogging;
    public static BannerSlot bannerSlotA = new BannerSlot();
    public static BannerSlot bannerSlotB = new BannerSlot();
    public static NetworkKeys networkKeys = new NetworkKeys();
    public static Ports ports = new Ports();
    public static AppKey appKey = new AppKey();
    public static InterstitialSlot interstitialSlot = new InterstitialSlot();
    public static NativeSlot nativeSlot = new NativeSlot();
    public static AnalyticsIds analyticsIds = new AnalyticsIds();
    public static VideoSlot videoSlot = new VideoSlot();
    public static ZoneIds zoneIds = new ZoneIds();
    /**
     * Both ProviderIds fields share a type but are separate objects with independent values.
     */
    public static ProviderIds providerIdsA = new ProviderIds();
    public static ProviderIds providerIdsB = new ProviderIds();
    public static TrackingIds trackingIds = new TrackingIds();
    public static RewardSlot rewardSlot = new RewardSlot();
    public static ProviderKeys providerKeys = new ProviderKeys();
}
