package android.support.multidex;

import android.content.Context;

/**
 * Stands in for the support library's MultiDex. Here every class is on one class path, so there
 * are no secondary dex files to install and install does nothing.
 */
public final class MultiDex {
	private MultiDex() {
	}

	public static void install(Context context) {
	}
}
