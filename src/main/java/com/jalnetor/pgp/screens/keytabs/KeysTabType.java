/*
 * Names the three tab kinds: Pgp, Certificates and Authorities.
 */
package com.jalnetor.pgp.screens.keytabs;

public enum KeysTabType {
	Pgp, Certificates, Authorities;
}
