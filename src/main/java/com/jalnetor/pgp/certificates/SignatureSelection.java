/*
 * Holder for a chosen signature and its index; the index starts at -1 until it is set.
 */
package com.jalnetor.pgp.certificates;

import com.jalnetor.pgp.entities.SignatureInfo;

class SignatureSelection {
	public SignatureInfo signature;
	public int index = -1;
}
