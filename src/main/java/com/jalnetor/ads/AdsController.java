/*
 * Contract for the component that loads, attaches, refreshes, pauses and resumes ads;
 * NativeAdController calls pauseAds on every mode change.
 */
package com.jalnetor.ads;

import android.view.ViewGroup;

public interface AdsController {
    public void refreshAds();

    public void attachAd(ViewGroup container, ViewReadyListener listener);

    public void resumeAds();

    public void pauseAds();

    public NativeAdController getNativeController();
}
