/*
 * Declares an empty final class with no fields or methods.
 */
package com.jalnetor.crypto.plugin;

public final class ReservedHolder {
}
