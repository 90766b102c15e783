/*
 * Mode flags read from fragment arguments; loadItems checks certificatesMode before
 * authoritiesMode.
 */
package com.jalnetor.pgp.screens.keytabs;

class FilterState {
	public boolean selectionMode;
	public boolean pgpKeysMode;
	public boolean certificatesMode;
	public boolean authoritiesMode;
}
