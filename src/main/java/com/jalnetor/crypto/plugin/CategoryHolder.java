/*
 * Empty holder with no fields; ViewBinders.createCategory returns a new instance and binds no
 * views.
 */
package com.jalnetor.crypto.plugin;

public class CategoryHolder {
}
