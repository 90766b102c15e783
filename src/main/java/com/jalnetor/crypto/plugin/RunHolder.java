/*
 * Empty holder with no fields; ViewBinders.createRun binds no views into it.
 */
package com.jalnetor.crypto.plugin;

public class RunHolder {
}
