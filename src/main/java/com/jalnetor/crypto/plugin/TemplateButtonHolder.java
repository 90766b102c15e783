/*
 * Declares an empty class with no fields or methods.
 */
package com.jalnetor.crypto.plugin;

public class TemplateButtonHolder {
}
