package com.elmelia;

import java.util.List;

/**
 * What a PopupSelector offers: the labels of its choices, in order.
 */
public interface PopupHost {
	/**
	 * An index in this list is the index PopupSelector selects and reports.
	 */
	List<CharSequence> getLabels();
}
