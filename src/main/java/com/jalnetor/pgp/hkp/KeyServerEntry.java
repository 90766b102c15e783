/*
 * Plain mutable pair holding a key server's name and value.
 */
package com.jalnetor.pgp.hkp;

class KeyServerEntry {
	public String name;
	public String value;
}
