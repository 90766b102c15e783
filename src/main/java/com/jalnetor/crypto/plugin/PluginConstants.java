/*
 * Holds one string constant whose value is a package-qualified name.
 */
package com.jalnetor.crypto.plugin;

public final class PluginConstants {

	public static final String PLUGIN_APPLICATION = "com.jalnetor.crypto.plugin.JALNETOR_APPLICATION";
}
