/*
 * Mutable box carrying one string, whose field is read and written directly.
 */
package com.jalnetor.pgp.certificates;

class TextHolder {
	public String text;
}
