/*
 * Empty holder with no fields; ViewBinders.createHkpLookup returns an instance and binds nothing.
 */
package com.jalnetor.crypto.plugin;

public class HkpLookupHolder {
}
