/*
 * Callback passed to AdsController.attachAd that receives the ad view.
 */
package com.jalnetor.ads;

import android.view.View;

public interface ViewReadyListener {
    void onViewReady(View adView);
}
