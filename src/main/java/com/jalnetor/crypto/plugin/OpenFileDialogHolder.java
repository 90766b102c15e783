/*
 * Empty holder with no fields; ViewBinders.createOpenFileDialog binds no views into it.
 */
package com.jalnetor.crypto.plugin;

public class OpenFileDialogHolder {
}
