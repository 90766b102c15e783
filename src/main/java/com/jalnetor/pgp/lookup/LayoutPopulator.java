/*
 * Defines how a given LinearLayout is filled with content.
 */
package com.jalnetor.pgp.lookup;

import android.widget.LinearLayout;

public interface LayoutPopulator {
	void populate(LinearLayout layout);
}
