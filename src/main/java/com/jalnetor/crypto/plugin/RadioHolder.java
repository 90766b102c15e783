/*
 * Empty holder with no fields; ViewBinders.createRadio binds no views into it.
 */
package com.jalnetor.crypto.plugin;

public class RadioHolder {
}
