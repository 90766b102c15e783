/*
 * Loads the ads core class from a versioned plugin APK and wires in this app's service locator.
 */
package com.jalnetor.ads.plugin;

import com.jalnetor.commons.utils.ReflectionUtils;
import com.jalnetor.commons.utils.CollectionUtils;
import com.elmelia.DexLoader;

import dalvik.system.DexClassLoader;

public class AdsPluginLoader {

	public static int pluginVersion;

	public static Class<?> loadAdsCore() {
		// A version of zero means no plugin is configured, and null is returned.
		if (0 == pluginVersion) {
			return null;
		}

		try {
			DexClassLoader loader = DexLoader.load(CollectionUtils.getContext(), "ads_plugin.apk", pluginVersion);
			Class<?> iocClass = loader.loadClass("com.jalnetor.commons.dependency.IoC");
			// The locator must be set on the plugin's IoC class before AdsCore is loaded. Any
			// failure is rethrown unchecked.
			ReflectionUtils.setStaticField(iocClass, "impl", new IoCLocator());
			return loader.loadClass("com.jalnetor.ads.AdsCore");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
}
