package com.jalnetor.ads;

import android.app.Activity;

/**
 * Stand-in for the ads manager, whose ads come from a plug-in loaded at run time: ad services are
 * not rebuilt here, so a screen registers with it and no ad is shown.
 */
public final class AdsManager {
	private AdsManager() {
	}

	public static void register(Activity activity) {
	}

	public static void unregister(Activity activity) {
	}
}
