/*
 * Empty holder with no fields; ViewBinders.createPrefsGlobal binds no views into it.
 */
package com.jalnetor.crypto.plugin;

public class PrefsGlobalHolder {
}
