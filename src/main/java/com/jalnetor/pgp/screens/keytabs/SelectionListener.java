package com.jalnetor.pgp.screens.keytabs;

import java.util.Set;

public interface SelectionListener {
	/**
	 * The set contains the ids of the selected keys and may be null.
	 */
	void onSelectionChanged(Set<Integer> selectedSet);
}
