/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.jalnetor.pgp.callbacks;

public class PackageMarker {
}
