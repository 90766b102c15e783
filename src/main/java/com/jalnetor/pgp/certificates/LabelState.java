/*
 * Mutable holder that pairs a text with a boolean flag.
 */
package com.jalnetor.pgp.certificates;

class LabelState {
	public boolean flag;
	public String text;
}
