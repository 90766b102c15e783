/*
 * Decides between native and banner ads for a screen with a random draw. The weight is a
 * percentage shared by all instances. The first mode is set when items start loading, and a later
 * rotation may redraw once more than three minutes have passed. Each mode change pauses the
 * attached AdsController and fires onModeChanged, so setAdsController must run before any mode is
 * set.
 */
package com.jalnetor.ads;

import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.Clock;
import com.elmelia.eventing.EventBus;

public class NativeAdController {

    // -1 means "not configured", a 50/50 dart is thrown then.
    private static double nativePercentage = -1;

    /**
     * The message is formatted only when the NativeAds track is enabled.
     */
    private static void log(String message, Object... args) {
        if (Track.isDisabled("NativeAds")) {
            return;
        }
        Track.me("NativeAds", "[Mode] %s", String.format(message, args));
    }

    private EventBus bus;
    private AdMode mode;
    private boolean nativeAllowed;
    private long lastModeChange;
    private AdsController controller;

    public NativeAdController(EventBus bus, AdConfig config) {
        this.bus = bus;
        nativeAllowed = config.nativeAllowed;
    }

    public synchronized void setAdsController(AdsController controller) {
        log("setAdsControlling(%s)", controller);
        this.controller = controller;
    }

    public synchronized void onItemsLoading(int itemsCount) {
        log("onItemsLoading()");

        // Only the first load draws a mode; later loads keep it.
        if (mode == null) {
            // we should choose first mode when we see items.
            AdMode mode = chooseMode();
            setMode(mode);
        }
    }

    /**
     * The value is static, so it affects every controller, and this redraws at once even when a
     * mode is already set.
     */
    public synchronized void setNativePercentage(double percentage) {
        log("setNativePercentage(%s)", percentage);
        nativePercentage = percentage;
        AdMode newMode = chooseMode();
        setMode(newMode);
    }

    private AdMode chooseMode() {
        if (!nativeAllowed) {
            log("Only banners allowed on this screen.");
            return AdMode.Banner;
        }

        if (nativePercentage == -1) {
            return throwHalfDart();
        }

        return throwConfiguredDart();
    }

    private AdMode throwHalfDart() {
        log("throw50x50Dart()");
        return throwDart(0.5);
    }

    private AdMode throwConfiguredDart() {
        log("throwDart()");
        return throwDart(nativePercentage);
    }

    /**
     * Gives Native when the draw is below the fraction: with 0.3, a draw of 0.25 gives Native and
     * 0.42 gives Banner.
     */
    private AdMode throwDart(double nativePercentage) {
        double value = CollectionUtils.random();

        AdMode mode = value < nativePercentage
                ? AdMode.Native
                : AdMode.Banner;

        log("throwDart(nativePercentage = %s) = %s", nativePercentage, mode);
        return mode;
    }

    private void setMode(AdMode mode) {
        log("setMode(%s)", mode);

        this.mode = mode;
        controller.pauseAds();
        lastModeChange = now();

        ModeListener listener = getModeListener();
        listener.onModeChanged();
    }

    public synchronized void onAboutToRotateAd() {
        boolean canUpdate = false;


        // Time since the last setMode: 200 seconds passes the 180-second threshold, while exactly
        // 180 does not.
        long passed = now() - lastModeChange;
        long secondsPassed = Clock.toSeconds(passed);

        if (secondsPassed > 3 * 60)
            canUpdate = true;

        log("[aboutToRotateAd] elapsedSeconds = %s, canUpdate = %s", secondsPassed, canUpdate);

        if (canUpdate) {
            AdMode newMode = chooseMode();
            // A redraw that returns the current mode changes nothing, including the timestamp, so
            // the next rotation draws again.
            if (newMode != mode) {
                setMode(newMode);
                log("[aboutToRotateAd] fire list update, newMode = %s", newMode);
                ModeListener listener = getModeListener();
                listener.onListUpdated();
            }
        }
    }

    private long now() {
        return System.currentTimeMillis();
    }


    private ModeListener getModeListener() {
        return bus.fire(ModeListener.class);
    }

    public synchronized AdMode getMode() {
        return mode;
    }
}
